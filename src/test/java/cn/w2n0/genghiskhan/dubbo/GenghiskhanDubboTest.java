/*
 * Starts an embedded ZooKeeper and an app that both provides and consumes Demo on dubbo and tri
 * ports. It then checks trace id passing, gray routing, tenant events and generic calls. Gray
 * routing covers Demo for uid 7 and 8.
 */
package cn.w2n0.genghiskhan.dubbo;

import static org.assertj.core.api.Assertions.*;

import java.util.*;

import cn.w2n0.genghiskhan.dubbo.extend.*;
import cn.w2n0.genghiskhan.dubbo.router.RouterProperties;
import org.apache.curator.test.TestingServer;
import org.apache.dubbo.common.utils.NetUtils;
import org.apache.dubbo.config.annotation.*;
import org.apache.dubbo.rpc.*;
import org.junit.jupiter.api.*;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.event.EventListener;

@EnableAutoConfiguration
@SpringBootTest(classes = GenghiskhanDubboTest.class, properties = { "dubbo.application.name=test",
		"dubbo.registry.address=zookeeper://127.0.0.1:21810", "dubbo.scan.base-packages=cn.w2n0",
		"dubbo.protocols.dubbo.port=20881", "dubbo.protocols.tri.port=20882",
		"dubbo.consumer.router.enable=true", "dubbo.consumer.router.rule=cn.w2n0.genghiskhan.dubbo.GenghiskhanDubboTest$Demo",
		"dubbo.consumer.router.param=uid", "dubbo.consumer.router.values=7,8" })
class GenghiskhanDubboTest {

	static List<TenantEntity> events = new ArrayList<>();

	@DubboReference(scope = "remote")
	Demo demo;
	@Autowired
	TenantEvent tenantEvent;
	@Autowired
	GenericService genericService;
	@Autowired
	RouterProperties routerProperties;

	@BeforeAll
	static void start() throws Exception {
		// The registry must be up on this port before the context loads.
		new TestingServer(21810, true);
		// Makes this host's tri port the only gray address; it must be set before the context
		// reads the properties.
		System.setProperty("dubbo.consumer.router.routers", NetUtils.getLocalHost() + ":20882");
	}

	@Test
	void traceIdReachesProviderMdc() {
		for (String traceId : Arrays.asList("T-1", "T-2", null)) {
			MDC.put("traceId", traceId);
			// The provider returns name plus its MDC traceId, so null is expected to come back as
			// "null".
			assertThat(demo.hello("")).isEqualTo("" + traceId);
		}
	}

	@Test
	void grayCallsReachOnlyGrayProviders() {
		// Both uids are gray, so every call lands on the tri port.
		assertThat(ports("7", "8")).containsOnly(20882);
		// Neither null nor 9 is in values, so only the dubbo port answers.
		assertThat(ports(null, "9")).containsOnly(20881);
		routerProperties.setEnable(false);
		// Disabled, the router passes all invokers, so 40 calls are expected to reach both ports.
		assertThat(ports("7", "7")).containsOnly(20881, 20882);
		routerProperties.setEnable(true);
		// A rule that does not name Demo also bypasses routing.
		routerProperties.setRule("x");
		assertThat(ports("7", "7")).containsOnly(20881, 20882);
	}

	Set<Integer> ports(String... uids) {
		Set<Integer> ports = new HashSet<>();
		for (int i = 0; i < 40; i++) {
			// Alternates the two uids over 40 calls, setting the attachment before each call.
			RpcContext.getClientAttachment().setAttachment("uid", uids[i % 2]);
			ports.add(demo.port());
		}
		return ports;
	}

	@EventListener
	void on(TenantEntity entity) {
		events.add(entity);
	}

	@Test
	void tenantEventReachesListeners() {
		TenantEntity first = new TenantEntity(), second = new TenantEntity();
		tenantEvent.publishEvent(first);
		tenantEvent.publishEvent(second);
		assertThat(events).containsExactly(first, second);
	}

	@Test
	void genericCallsServiceByName() {
		String iface = Demo.class.getName();
		// No traceId is in the MDC here, hence "anull".
		assertThat(genericService.exec(iface, "hello", "java.lang.String", Map.of("name", "a"))).isEqualTo("anull");
		// The TreeMap keeps a before b, so sub(5, 3) gives 2.
		assertThat(genericService.execToJson(iface, "sub", "int,int", new TreeMap<>(Map.of("a", 5, "b", 3)))).isEqualTo("2");
		assertThat(genericService.exec(iface, "port", "", Map.of())).isNotNull();
		// A method the service lacks fails with RpcException.
		assertThatThrownBy(() -> genericService.exec(iface, "none", "", Map.of())).isInstanceOf(RpcException.class);
	}

	public interface Demo {

		String hello(String name);

		int sub(int a, int b);

		int port();
	}

	@DubboService
	public static class DemoImpl implements Demo {

		public String hello(String name) {
			return name + MDC.get("traceId");
		}

		public int sub(int a, int b) {
			return a - b;
		}

		public int port() {
			// Reports the port the call arrived on, which the gray test uses to tell the providers
			// apart.
			return RpcContext.getContext().getUrl().getPort();
		}
	}
}
