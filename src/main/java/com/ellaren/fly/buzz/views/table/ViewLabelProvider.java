package com.ellaren.fly.buzz.views.table;

import com.ellaren.fly.stats.StatsBean;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Column indexes follow the declaration order of Column, which moving a column does not change.
 */
public class ViewLabelProvider extends LabelProvider implements ITableLabelProvider {

    public String getColumnText(Object element, int index) {
	return Column.values()[index].getLabel((StatsBean) element);
    }

    public Image getColumnImage(Object element, int index) {
	return null;
    }
}
