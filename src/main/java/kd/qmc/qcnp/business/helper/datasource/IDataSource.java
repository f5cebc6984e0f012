/*
 * Declares the shared column schema and the extension points for one inventory data source. The
 * static block registers each column name and its DataType once, in order, into two parallel
 * static lists. Concrete sources supply init, query filters, select fields, a DataSetBuilder, and
 * the row and entry appenders that build rows and entries from inventory data. By default,
 * formatCachedDataSet only turns the cached set into a DataSet in cacheMap, and beforeAppendRow
 * does nothing.
 */
package kd.qmc.qcnp.business.helper.datasource;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kd.bos.algo.Algo;
import kd.bos.algo.CachedDataSet;
import kd.bos.algo.DataSet;
import kd.bos.algo.DataSetBuilder;
import kd.bos.algo.DataType;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.qmc.qcnp.business.helper.datasource.args.DataRowParamArgs;
import kd.qmc.qcnp.business.helper.datasource.args.SchemeParamArgs;

public abstract class IDataSource {

    /**
     * fieldList and typeList are parallel: the type at index i belongs to the name at index i.
     * They are static, so every subclass shares them, and they should only grow through addField
     * to stay aligned.
     */
    public static List<String> fieldList = new LinkedList<>();
    public static List<DataType> typeList = new LinkedList<>();
    static {
        addField("invscheme", DataType.LongType);
        addField("datasource", DataType.StringType); // 1催 2完工
        addField("inventoryid", DataType.LongType); //即时库存Id
        addField("materialid", DataType.LongType); //物料id
        addField("auxpty", DataType.StringType); //辅助属性
        addField("warehouse", DataType.LongType); //仓库id
        addField("location", DataType.LongType); //仓位id
        addField("invstatus", DataType.LongType); //状态（0可用 2检验 3报废 4冻结 5待处理）
        addField("invtype", DataType.LongType);
        addField("unit", DataType.LongType); //单位
        addField("qty", DataType.BigDecimalType); // 当前库存
        addField("reservqty", DataType.BigDecimalType); // 预留数
        addField("avbqty", DataType.BigDecimalType); //可用数
        addField("applyqty", DataType.BigDecimalType); //申请数
        addField("baseapplyqty", DataType.BigDecimalType); //基本单位申请数
        addField("maxapplyqty", DataType.BigDecimalType); //允许申请数
        addField("applyorg", DataType.LongType);
        addField("inspecorg", DataType.LongType);
        addField("lotnumber", DataType.StringType);
        addField("lotid", DataType.LongType);
        addField("configuredcode", DataType.LongType); //产品序列号
        addField("tracknumber", DataType.LongType); //跟踪号
        addField("project", DataType.LongType); //项目
        addField("producedate", DataType.DateType);
        addField("expirydate", DataType.DateType);
        addField("invorg", DataType.LongType);
        addField("lastinspdate", DataType.DateType);
        addField("incheck", DataType.BooleanType);
        addField("incheck_show", DataType.StringType);
        addField("nextinspdate", DataType.DateType);
        addField("baseunit", DataType.LongType); //库存基本单位
        addField("baseqty", DataType.BigDecimalType); //基本单位当前库存
        addField("basereservqty", DataType.BigDecimalType); //基本单位预留数
        addField("baseavbqty", DataType.BigDecimalType); //基本单位可用数
        addField("unit2nd", DataType.LongType); //辅助单位
        addField("qty2nd", DataType.BigDecimalType); //辅助当前库存
        addField("reserv2ndqty", DataType.BigDecimalType); //辅助预留数
        addField("avb2ndqty", DataType.BigDecimalType); //辅助可用数
        addField("ownertype", DataType.StringType); //货主类型
        addField("owner", DataType.LongType); //货主id
        addField("keepertype", DataType.StringType); //保管者类型
        addField("keeper", DataType.LongType); //保管者id
    }

    public IDataSource() {
        // init runs from the base constructor, before any subclass field initializer or
        // constructor body, so an implementation sees those subclass fields at their default
        // values.
        executeInit();
    }
    private void executeInit(){
        init();
    }
    public abstract void init();

    public abstract void buildFilter(List<QFilter> filterList, List<QFilter> filterList2, DynamicObject planobject);
    public abstract String getSelectFields();
    public abstract DataSetBuilder getDataSetBuilder();
    /**
     * 构造物料子单据执行方案分录
     * @param inventory 当前库存
     * @param billFormPlugin 单据插件
     */
    public abstract void createEntry(DataSet inventory, AbstractFormPlugin billFormPlugin);

    /**
     * 重新规整数据集
     * @param cachedDataSet 原始数据集
     * @param cacheMap 用于存放过程数据的缓存
     * @param schemeParamArgs 方案数据
     */
    public void formatCachedDataSet(CachedDataSet cachedDataSet, Map<String, Object> cacheMap, SchemeParamArgs schemeParamArgs){
        // The default keeps every row and stores the resulting DataSet under the key
        // "formatCachedDataSet". The Algo context is named after the runtime subclass, so each
        // source gets its own label.
        cacheMap.put("formatCachedDataSet",cachedDataSet.toDataSet(Algo.create(this.getClass().getName()),true));
    }

    /**
     * 扩展添加行方法之前方法。允许特定数据源调整执行方案
     * @param rowParamArgs 数据行参数
     * @param cacheMap 上下文缓存
     */
    public void beforeAppendRow(DataRowParamArgs rowParamArgs, Map<String, Object> cacheMap){

    };


    /**
     * 添加行
     * @param rowParamArgs appendRow需要的入参的封装对象
     * @param cacheMap
     */
    public abstract void appendRow(DataRowParamArgs rowParamArgs, DataSetBuilder dataSetBuilder, Map<String, Object> cacheMap);
    /**
     * 添加子单据分录
     * @param rowParamArgs appendRow需要的入参的封装对象
     * @param cacheMap
     */
    public abstract void appendEntry(DataRowParamArgs rowParamArgs, DynamicObjectCollection targetEntryCol, Map<String, Object> cacheMap);

    /**
     * The linear contains check makes duplicates a no-op, and the first type registered wins. For
     * example, a later addField("qty", DataType.StringType) leaves qty as BigDecimalType and
     * changes neither list.
     */
    public static void addField(String fieldname,DataType datatype){
        if(!fieldList.contains(fieldname)){
            fieldList.add(fieldname);
            typeList.add(datatype);
        }
    }
}
