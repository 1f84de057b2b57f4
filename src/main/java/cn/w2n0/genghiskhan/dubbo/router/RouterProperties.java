package cn.w2n0.genghiskhan.dubbo.router;

import java.util.List;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 路由配置类
 */
@Data
@ConfigurationProperties(prefix = "dubbo.consumer.router")
public class RouterProperties {

	/**
	 * 启用路由，默认为false
	 */
	private boolean enable;
	/**
	 * 启用范围
	 */
	private String rule;
	/**
	 * 指定参数
	 */
	private String param;
	/**
	 * 指定值
	 */
	private String values;
	/**
	 * 路由列表
	 */
	private List<String> routers;
}
