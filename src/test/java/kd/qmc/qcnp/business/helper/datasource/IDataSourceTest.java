/*
 * Checks the base behaviour of IDataSource through a minimal subclass: the shared static field
 * layout, the init call made on construction, and the default row hooks that leave data unchanged.
 */
package kd.qmc.qcnp.business.helper.datasource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.algo.CachedDataSet;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetBuilder;
import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.qmc.qcnp.business.helper.datasource.args.DataRowParamArgs;

public class IDataSourceTest {

    /**
     * Every hook but init is left empty, so only behaviour inherited from IDataSource is under
     * test.
     */
    static class InventoryDataSource extends IDataSource {
        /**
         * Has no initializer, so the true that init sets during the superclass constructor
         * survives; writing = false here would reset it after super() returns and fail the test.
         */
        boolean initialized;

        @Override
        public void init() {
            initialized = true;
        }

        @Override
        public void buildFilter(List<QFilter> filterList, List<QFilter> filterList2, DynamicObject planobject) {
        }

        @Override
        public String getSelectFields() {
            return null;
        }

        @Override
        public DataSetBuilder getDataSetBuilder() {
            return null;
        }

        @Override
        public void createEntry(DataSet inventory, AbstractFormPlugin billFormPlugin) {
        }

        @Override
        public void appendRow(DataRowParamArgs rowParamArgs, DataSetBuilder dataSetBuilder, Map<String, Object> cacheMap) {
        }

        @Override
        public void appendEntry(DataRowParamArgs rowParamArgs, DynamicObjectCollection targetEntryCol, Map<String, Object> cacheMap) {
        }
    }

    @Test
    public void layoutStaysAlignedAndKeepsFirstType() {
        assertEquals(42, IDataSource.fieldList.size());
        assertEquals(42, IDataSource.typeList.size());
        assertEquals(DataType.BigDecimalType, IDataSource.typeList.get(IDataSource.fieldList.indexOf("qty")));
        // qty already exists, so the test expects this call to add nothing and keep its BigDecimal
        // type, while remark lands at the end as index 42.
        IDataSource.addField("qty", DataType.StringType);
        IDataSource.addField("remark", DataType.StringType);
        try {
            assertEquals(43, IDataSource.typeList.size());
            assertEquals(DataType.BigDecimalType, IDataSource.typeList.get(IDataSource.fieldList.indexOf("qty")));
            assertEquals(42, IDataSource.fieldList.indexOf("remark"));
            assertEquals(DataType.StringType, IDataSource.typeList.get(42));
        } finally {
            // The lists are static and shared with every test, so remark is taken back out;
            // remove(42) with an int removes by index, not by value.
            IDataSource.fieldList.remove("remark");
            IDataSource.typeList.remove(42);
        }
    }

    @Test
    public void constructingRunsInit() {
        assertTrue(new InventoryDataSource().initialized);
    }

    @Test
    public void defaultFormattingKeepsRows() {
        List<Object[]> rows = Arrays.asList(new Object[]{1L, "a"}, new Object[]{2L, "b"});
        Map<String, Object> cacheMap = new HashMap<>();
        IDataSource dataSource = new InventoryDataSource();
        dataSource.beforeAppendRow(new DataRowParamArgs(), cacheMap);
        assertTrue(cacheMap.isEmpty());
        // The test expects the default formatting to store a DataSet under the key
        // formatCachedDataSet holding the same rows in the same order; assertArrayEquals compares
        // the inner arrays element by element.
        dataSource.formatCachedDataSet(new CachedDataSet(rows), cacheMap, null);
        List<Object[]> formatted = new ArrayList<>();
        ((DataSet) cacheMap.get("formatCachedDataSet")).forEach(formatted::add);
        assertArrayEquals(rows.toArray(), formatted.toArray());
    }
}
