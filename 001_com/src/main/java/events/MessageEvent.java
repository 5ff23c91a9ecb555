/*
 * Immutable event carrying one line of text for the message log.
 */
package events;

public class MessageEvent {

	private final String msgText;

	public MessageEvent(String msgText) {
		this.msgText = msgText;
	}

	public String getMsgText() {
		return msgText;
	}
}
