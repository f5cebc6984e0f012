package kd.qmc.qcnp.business.helper.datasource.args;

/**
 * appendRow、appendEntry需要的入参的封装对象
 */
public class DataRowParamArgs {
}
