/*
 * Immutable outcome of one engine call: the method name, the raw XML-RPC result, and an error
 * message that ForumEngine leaves null exactly on success.
 */
package com.syledor.tapatalkpro.net;

public class EngineResponse {
	private final String method;
	private final Object response;
	private final String errorMessage;

	public EngineResponse(String method, Object response, String errorMessage) {
		this.method = method;
		this.response = response;
		this.errorMessage = errorMessage;
	}

	public String getMethod() { return method; }
	public Object getResponse() { return response; }
	public String getErrorMessage() { return errorMessage; }
}
