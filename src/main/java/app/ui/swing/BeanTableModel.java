/*
 * Shows a list of beans as a Swing table, one bean per row and one property descriptor per column,
 * with each cell value read by calling that descriptor's read method on the bean. Columns are
 * added through addColumn, and each column's display name comes back as its header. The row
 * methods change the list and fire the matching table events.
 */
package app.ui.swing;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class BeanTableModel<T> extends AbstractTableModel {
    private List<PropertyDescriptor> columns = new ArrayList<PropertyDescriptor>();
    private Class<T> beanType;
    private List<T> rows;

    /**
     * The given collection is copied into a new list, so later changes to the caller's collection
     * do not reach the table.
     */
    public BeanTableModel(Class<T> beanType, Collection<T> rows) {
        this.beanType = beanType;
        this.rows = new ArrayList<T>(rows);
    }

    public int getRowCount() {
        return rows.size();
    }

    public List<T> getRows() {
        return rows;
    }

    public void clearColumns() {
        this.columns = new ArrayList<PropertyDescriptor>();
    }

    public String getColumnName(int column) {
        return columns.get(column).getDisplayName();
    }

    public void setRows(Collection<T> items) {
        this.rows = new ArrayList<T>(items);
        this.fireTableDataChanged();
    }

    /**
     * Both -1 and any index at or past the end are ignored; other negative indexes reach
     * List.remove and throw.
     */
    public void removeRow(int rowIndex) {
        if(rows.size() > rowIndex && rowIndex != -1) {
            rows.remove(rowIndex);
            fireTableRowsDeleted(rowIndex, rowIndex);
        }
    }

    /**
     * A null row yields null in every column. Otherwise the column's read method is invoked on the
     * bean, and any reflection failure is rethrown unchecked.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        T row = rows.get(rowIndex);
        if(row != null) {
            Method method = columns.get(columnIndex).getReadMethod();
            try {
                return method.invoke(row);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else {
            return null;
        }
    }

    /**
     * The read method is the method named exactly propertyName, not a get-prefixed one, and no
     * write method is set. If the bean type has no such method, the descriptor constructor fails
     * and the error is rethrown unchecked.
     */
    public void addColumn(String name, String propertyName) {
        try {
            PropertyDescriptor propertyDescriptor = new PropertyDescriptor(propertyName, beanType, propertyName, null);
            propertyDescriptor.setDisplayName(name);
            columns.add(propertyDescriptor);
        } catch(Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The index must already exist, because the remove call throws otherwise.
     */
    public void setRow(int index, T row) {
        rows.remove(index);
        rows.add(index, row);
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return columns.size();
    }

    /**
     * With three rows, the new row lands at index 3 and rows 3 to 3 are reported as inserted.
     */
    public void addRow(T row) {
        rows.add(row);
        fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
    }
}
