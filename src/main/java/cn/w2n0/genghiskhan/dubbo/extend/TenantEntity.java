package cn.w2n0.genghiskhan.dubbo.extend;

/**
 * 租户实体
 */
public class TenantEntity {
}
