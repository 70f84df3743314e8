package com.zenlenix.sig.engine.utils;

public interface IinAppServerCall {

	public void callToServer(String methodToUse,String urlToUse,String action,String isChachable,String urlToCall);
}
