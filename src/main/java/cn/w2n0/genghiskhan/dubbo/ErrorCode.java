/*
 * Defines six integer error-code constants, numbered consecutively from 10001 to 10006, each
 * naming one failure category such as network, timeout or serialization.
 */
package cn.w2n0.genghiskhan.dubbo;

/**
 * 错误码管理
 */
public class ErrorCode {
	
	public static final int UNKNOWN_EXCEPTION = 10001;
	public static final int NETWORK_EXCEPTION = 10002;
	public static final int TIMEOUT_EXCEPTION = 10003;
	public static final int BIZ_EXCEPTION = 10004;
	public static final int FORBIDDEN_EXCEPTION = 10005;
	public static final int SERIALIZATION_EXCEPTION = 10006;
}
