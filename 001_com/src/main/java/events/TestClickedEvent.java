/*
 * Empty marker event posted on the bus when Go is clicked.
 */
package events;

public class TestClickedEvent {

	public TestClickedEvent() {
	}
}
