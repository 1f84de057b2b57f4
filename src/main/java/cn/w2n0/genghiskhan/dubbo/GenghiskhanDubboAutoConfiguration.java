package cn.w2n0.genghiskhan.dubbo;

import cn.w2n0.genghiskhan.dubbo.extend.TenantEvent;
import cn.w2n0.genghiskhan.dubbo.router.RouterProperties;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Import;

/**
 * 自动配置
 */
@AutoConfiguration
@EnableConfigurationProperties(RouterProperties.class)
@Import({ TenantEvent.class, GenericServiceImpl.class })
public class GenghiskhanDubboAutoConfiguration {
}
