/*
 * Publishes a given tenant entity through Spring's event publisher to listeners for that type.
 */
package cn.w2n0.genghiskhan.dubbo.extend;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;

/**
 * @description 租户
 */
public class TenantEvent {
	
	/**
	 * Set by Spring only when this object is a managed bean, so construct it through the
	 * container.
	 */
	@Autowired
	private ApplicationEventPublisher publisher;
	
	public void publishEvent(TenantEntity tenantEntity){
		publisher.publishEvent(tenantEntity);
	}
}
