// Plain stand-in for the ad SDK's asynchronous dynamic-ad JSB response configuration (a JsbResponseBuilder).
package com.bytedance.ad.express.dynamic.session.config;

public class AsyncConfig extends JsbResponseBuilder {
}
