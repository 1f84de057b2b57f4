/*
 * Gray routing: for interfaces named in rule, a call whose attachment named by param is one of
 * values goes only to addresses in routers. Other calls go only to the remaining providers.
 */
package cn.w2n0.genghiskhan.dubbo.router;

import java.util.Arrays;
import java.util.List;

import org.apache.dubbo.common.URL;
import org.apache.dubbo.config.spring.extension.SpringExtensionInjector;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.cluster.router.AbstractRouter;

/**
 * 灰度路由
 */
public class GrayRouter extends AbstractRouter {

	private final RouterProperties properties;

	public GrayRouter(URL url) {
		super(url);
		// The bean is fetched once but read on every route, so setters called at runtime take
		// effect.
		properties = SpringExtensionInjector.get(url.getOrDefaultApplicationModel()).getContext()
				.getBean(RouterProperties.class);
	}

	@Override
	public <T> List<Invoker<T>> route(List<Invoker<T>> invokers, URL url, Invocation invocation) {
		// When routing is disabled or the interface is not in rule, all invokers pass.
		if (!properties.isEnable() || !Arrays.asList(properties.getRule().split(",")).contains(url.getServiceInterface())) {
			return invokers;
		}
		boolean gray = Arrays.asList(properties.getValues().split(",")).contains(invocation.getAttachment(properties.getParam()));
		// With values 7,8, uid 7 keeps only router addresses, while uid 9 or none keeps the rest.
		// If none match, the list is empty.
		return invokers.stream().filter(invoker -> properties.getRouters().contains(invoker.getUrl().getAddress()) == gray).toList();
	}
}
