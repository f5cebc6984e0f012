package kd.qmc.qcnp.business.helper.datasource.freezeservice;

/**
 * @Description: 分布式事务服务，库存解冻；这一侧与冻结做同样的事
 */
public class DtxUnFreezeService extends DtxFreezeService {
}
