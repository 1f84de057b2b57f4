/*
 * Marked @Activate so Dubbo's extension loader picks it up; every getRouter call builds a new
 * GrayRouter for the given URL.
 */
package cn.w2n0.genghiskhan.dubbo.router;

import org.apache.dubbo.common.URL;
import org.apache.dubbo.common.extension.Activate;
import org.apache.dubbo.rpc.cluster.Router;
import org.apache.dubbo.rpc.cluster.RouterFactory;

/**
 * 自定义灰度路由
 */
@Activate
public class GrayRouterFactory implements RouterFactory {

	@Override
	public Router getRouter(URL url) {
		return new GrayRouter(url);
	}
}
