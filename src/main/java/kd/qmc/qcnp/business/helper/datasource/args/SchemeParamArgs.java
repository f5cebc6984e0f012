package kd.qmc.qcnp.business.helper.datasource.args;

/**
 * 方案数据
 */
public class SchemeParamArgs {
}
