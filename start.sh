#!/bin/bash
# Starts the Eclipse IDE with this plug-in on the current DISPLAY, on the bundles that the README's
# build resolved for its tests (target/work/configuration); the workspace is target/ide/workspace.
set -e
cd "$(dirname "$0")"
rm -rf target/ide/configuration && mkdir -p target/ide && cp -r target/work/configuration target/ide/
framework=$(sed -n 's/^osgi.framework=file\\:\(.*\)/\1/p' target/ide/configuration/config.ini)
exec java -cp "$framework" org.eclipse.core.runtime.adaptor.EclipseStarter -configuration target/ide/configuration \
    -application org.eclipse.ui.ide.workbench -data target/ide/workspace -nosplash "$@"
