/*
 * Calls any Dubbo service by interface name, method name and comma-separated parameter types, with
 * no need for its Java interface. execToJson returns the same result as JSON.
 */
package cn.w2n0.genghiskhan.dubbo;

import java.util.Map;

import org.apache.dubbo.common.utils.JsonUtils;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.utils.SimpleReferenceCache;

/**
 * 泛化接口实现
 */
public class GenericServiceImpl implements GenericService {

	@Override
	public Object exec(String iface, String method, String parameterTypes, Map<String, Object> args) {
		ReferenceConfig<org.apache.dubbo.rpc.service.GenericService> reference = new ReferenceConfig<>();
		reference.setInterface(iface);
		reference.setGeneric("true");
		reference.setCheck(false);
		// An empty string means no parameters, since split would give one empty type.
		String[] types = parameterTypes.isEmpty() ? new String[0] : parameterTypes.split(",");
		// Map keys are ignored and values go in iteration order, so a TreeMap of a=5, b=3 passes
		// (5, 3).
		return SimpleReferenceCache.getCache().get(reference).$invoke(method, types, args.values().toArray());
	}

	@Override
	public String execToJson(String iface, String method, String parameterTypes, Map<String, Object> args) {
		return JsonUtils.toJson(exec(iface, method, parameterTypes, args));
	}
}
