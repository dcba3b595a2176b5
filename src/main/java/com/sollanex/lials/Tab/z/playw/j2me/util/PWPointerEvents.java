package com.sollanex.lials.Tab.z.playw.j2me.util;

/**
 * Ring buffer of pointer events (type and coordinates), read one by one through {@link #nextEvent()}.
 */
public class PWPointerEvents {

	/**
	 * Each flag gates only its own pointerEvent* method; a direct call to add() bypasses all of
	 * them.
	 */
	public boolean acceptPointerEventPressed = true;
	public boolean acceptPointerEventReleased = true;
	public boolean acceptPointerEventDragged = true;
	public boolean acceptPointerEventTyped = true;
	
	/** Type of the last event returned by {@link #nextEvent()}. */
	public byte lastEvent;
	
	public int lastPointerEventX;
	public int lastPointerEventY;
	
	public static final byte EVENT_POINTER_PRESSED = 0;
	public static final byte EVENT_POINTER_RELEASED = 1;

	public static final byte EVENT_POINTER_DRAGGED = 2;
	
	/**
	 * Both indexes wrap to 0 at eventTypes.length; equal indexes mean nothing is pending unless
	 * hasMorePointerEvents says the buffer is full.
	 */
	private short pointerWrite, pointerRead;
	
	public boolean hasMorePointerEvents = false;
	
	public static final byte NO_POINTER = -1;
	
	/** Time in ms. */
	public static final long TIME_REPEAT_POINTER = 1 * 1000;
	
	private byte eventTypes[];
	/** x and y of each event, stored in pairs. */
	private int eventCoords[];
	

	
	public PWPointerEvents() {
		// 200 slots hold 200 events; the 201st unread event overwrites the oldest, and the reader
		// then loses the other 199 too.
		init(200);
	}
	
	public synchronized void removeAlEvents() {
		pointerRead = pointerWrite;
		hasMorePointerEvents = false;
	}
	
	private void init(int bufferSize) {
		pointerWrite = pointerRead = 0;
		
		eventTypes = new byte[bufferSize];
		eventCoords = new int[bufferSize*2];
		hasMorePointerEvents = false;
	}
	
	/**
	 * Synchronized like the pointer methods, so a read cannot interleave with their adds. Returns
	 * NO_POINTER (-1) when empty and leaves the last* fields untouched.
	 */
	public synchronized int nextEvent() {
		if (!hasMorePointerEvents)
			return NO_POINTER;
		lastEvent = eventTypes[pointerRead];
		// Event n keeps x at index 2n and y at 2n+1, for example event 3 uses indexes 6 and 7.
		lastPointerEventX = eventCoords[pointerRead<<1 ];
		lastPointerEventY = eventCoords[(pointerRead<<1) + 1 ];
		elementReaded();
		return lastEvent;
	}
	
	public synchronized void pointerEventPressed(int x, int y) {
		if (acceptPointerEventPressed)
			add(EVENT_POINTER_PRESSED, x, y);
	}
	
	public synchronized void pointerEventReleased(int x, int y) {
		if (acceptPointerEventReleased)
			add(EVENT_POINTER_RELEASED, x, y);
	}
	
	public synchronized void pointerEventDragged(int x, int y) {
		if (acceptPointerEventDragged)
			add(EVENT_POINTER_DRAGGED, x, y);
	}
	
	/** Stores the event at the write position, wrapping around at the end of the buffer.
	 */
	public void add(byte event, int X, int Y) {
		eventTypes[pointerWrite] = event;
		eventCoords[pointerWrite << 1] = X;
		eventCoords[(pointerWrite << 1)+1] = Y;
		pointerWrite++;
		// The write index never checks the read index, so a full buffer wraps over unread events.
		if (pointerWrite == eventTypes.length)
			pointerWrite = 0;
		hasMorePointerEvents = true;
	}
	
	private void elementReaded() {
		pointerRead++;
		if (pointerRead == eventTypes.length) {
			pointerRead = 0;
		}
		// When the read index catches up with the write index, the buffer counts as empty.
		hasMorePointerEvents = !( pointerRead == pointerWrite );
	}
}
