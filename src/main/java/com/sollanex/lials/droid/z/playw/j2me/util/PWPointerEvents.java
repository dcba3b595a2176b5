/*
 * Queues pointer press, release and drag events in a 200-slot ring buffer filled from the input
 * side and drained one event at a time. pointerEventPressed, pointerEventReleased and
 * pointerEventDragged each check their accept flag and append through add. nextEvent copies the
 * oldest entry into lastEvent, lastPointerEventX and lastPointerEventY, then advances the read
 * index. removeAlEvents drops everything pending by moving the read index up to the write index.
 * hasMorePointerEvents is the flag readers test before reading.
 */
package com.sollanex.lials.droid.z.playw.j2me.util;

public class PWPointerEvents {
	public static final byte EVENT_POINTER_PRESSED = 0;
	public static final byte EVENT_POINTER_RELEASED = 1;
	public static final byte EVENT_POINTER_DRAGGED = 2;
	public static final long TIME_REPEAT_POINTER = 1000; //ms
	public static final byte NO_POINTER = -1;
	/* Flags used to filter events: */
	public boolean acceptPointerEventPressed = true;
	public boolean acceptPointerEventReleased = true;
	public boolean acceptPointerEventDragged = true;
	public boolean acceptPointerEventTyped = true;
	/* Event properties: */
	public byte lastEvent;
	public int lastPointerEventX, lastPointerEventY;
	public boolean hasMorePointerEvents = false;
	private byte[] evtArray_type;
	/**
	 * Coordinates are interleaved, two ints per slot, so slot 3 keeps x at index 6 and y at index
	 * 7.
	 */
	private int[] evtArray_pointerEvent; /* first x, then y */
	private short pointerWrite, pointerRead;

	public PWPointerEvents() {
		init(200);
	}

	public synchronized void removeAlEvents() {
		pointerRead = pointerWrite;
		hasMorePointerEvents = false;
	}

	private void init(int bufferSize) {
		pointerWrite = 0;
		pointerRead = 0;
		evtArray_type = new byte[bufferSize];
		evtArray_pointerEvent = new int[bufferSize * 2];
		hasMorePointerEvents = false;
	}

	/**
	 * Returns NO_POINTER (-1) when nothing is queued, otherwise the type byte of the consumed
	 * event, whose coordinates are then in the last* fields.
	 */
	public synchronized int nextEvent() {
		if (!hasMorePointerEvents) {
			return NO_POINTER;
		}

		lastEvent = evtArray_type[pointerRead];
		lastPointerEventX = evtArray_pointerEvent[pointerRead << 1];
		lastPointerEventY = evtArray_pointerEvent[(pointerRead << 1) + 1];

		elementReaded();
		return lastEvent;

	}

	public synchronized void pointerEventPressed(int x, int y) {
		if (acceptPointerEventPressed) {
			add(EVENT_POINTER_PRESSED, x, y);
		}
	}

	public synchronized void pointerEventReleased(int x, int y) {
		if (acceptPointerEventReleased) {
			add(EVENT_POINTER_RELEASED, x, y);
		}
	}

	public synchronized void pointerEventDragged(int x, int y) {
		if (acceptPointerEventDragged) {
			add(EVENT_POINTER_DRAGGED, x, y);
		}
	}

	/**
	 * Not synchronized itself; the three pointerEvent methods call it while holding the lock, and
	 * the write index wraps from 200 back to 0.
	 */
	public void add(byte event,int x,int y) {
		evtArray_type[pointerWrite] = event;
		evtArray_pointerEvent[pointerWrite << 1] = x;
		evtArray_pointerEvent[(pointerWrite << 1) + 1] = y;
		pointerWrite++;
		if (pointerWrite == evtArray_type.length) {
				pointerWrite = 0;
		}
		hasMorePointerEvents = true;
	}
	private void elementReaded(){
		pointerRead++;
		if (pointerRead == evtArray_type.length) {
			pointerRead = 0;
		}
		// The queue counts as empty only once the read index has caught up with the write index.
		hasMorePointerEvents = (pointerRead!=pointerWrite);
	}
	
}
