package cn.w2n0.genghiskhan.dubbo;

import java.util.Map;

/**
 * 泛化接口
 */
public interface GenericService {

	/**
	 * 执行方法
	 *
	 * @param iface
	 * 			接口
	 * @param method
	 *          方法
	 * @param parameterTypes
	 *      	参数类型
	 * @param args
	 *			参数信息
	 * @return Object
	 */
	Object exec(String iface, String method, String parameterTypes, Map<String, Object> args);

	/**
	 * 执行方法
	 *
	 * @param iface
	 * 			接口
	 * @param method
	 *          方法
	 * @param parameterTypes
	 *      	参数类型
	 * @param args
	 *			参数信息
	 * @return String
	 */
	String execToJson(String iface, String method, String parameterTypes, Map<String, Object> args);
}
