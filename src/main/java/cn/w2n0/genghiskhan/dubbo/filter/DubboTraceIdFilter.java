/*
 * Carries a trace id across Dubbo calls via the SLF4J MDC: the consumer side copies the MDC value
 * into the call's attachments, and the provider side copies the attachment back into the MDC for
 * the duration of the call, so log lines on both ends share one id.
 */
package cn.w2n0.genghiskhan.dubbo.filter;

import org.apache.dubbo.common.constants.CommonConstants;
import org.apache.dubbo.common.extension.Activate;
import org.apache.dubbo.rpc.Filter;
import org.apache.dubbo.rpc.Invocation;
import org.apache.dubbo.rpc.Invoker;
import org.apache.dubbo.rpc.Result;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.dubbo.rpc.RpcException;
import org.slf4j.MDC;

/**
 * dubbo全链路traceId追踪
 */
@Activate(group = { CommonConstants.PROVIDER, CommonConstants.CONSUMER })
public class DubboTraceIdFilter implements Filter {

    private final String TRACEID = "traceId";

    @Override
    public Result invoke(Invoker<?> invoker, Invocation invocation) throws RpcException {
        String traceId;
        // 获取上下文
        RpcContext context = RpcContext.getContext();
        if(context.isProviderSide()) {
            // 容器端
            traceId = invocation.getAttachment(TRACEID);
            MDC.put(TRACEID, traceId);
        } else {
            // 消费端
            // 从MDC中获取并传递
            traceId = MDC.get(TRACEID);
            context.setAttachment(TRACEID, traceId);
        }
        try {
            return invoker.invoke(invocation);
        } finally {
            // 调用完成后，提供端清除MDC中的traceId
            if (context.isProviderSide()) {
                MDC.remove(TRACEID);
            }
        }
    }

}
