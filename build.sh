#!/bin/bash
# Builds the plug-in and runs its tests inside a real Eclipse workbench under Xvfb. Tycho 4 needs
# Maven 3.9, fetched once from Maven Central into ~/.m2 (run it outside this project's pom).
set -e
cd "$(dirname "$0")"
mvn39=~/.m2/apache-maven-3.9.9/bin/mvn
[ -x $mvn39 ] || (mkdir -p ~/.m2 && cd ~/.m2 && mvn -q org.apache.maven.plugins:maven-dependency-plugin:3.6.1:unpack \
    -Dartifact=org.apache.maven:apache-maven:3.9.9:tar.gz:bin -DoutputDirectory=.)
xvfb-run -a $mvn39 -B clean verify "$@"
