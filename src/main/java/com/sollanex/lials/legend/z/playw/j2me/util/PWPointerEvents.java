/*
 * Queues pointer presses, releases and drags in a 200-slot ring buffer and hands them back one at
 * a time. Each pointerEvent* method checks its accept flag and then calls add, which writes at
 * pointerWrite and sets hasMorePointerEvents. nextEvent reads at pointerRead, copies the type and
 * coordinates into the public last* fields, and calls elementReaded, which clears the flag once
 * the reader catches up with the writer. Callers poll nextEvent until it returns NO_POINTER.
 */
package com.sollanex.lials.legend.z.playw.j2me.util;

/**
 * Fixed-size ring buffer of pointer events; writers and nextEvent are synchronized, and a full
 * buffer silently overwrites unread events.
 */
public class PWPointerEvents {
	
 	/** buffer to store events */ 
 	private byte[] evtArray_type;
 	
 	/** buffer to store events */
	private int[] evtArray_pointerEvent;
	
	/** pos for the next available event */
	private short pointerRead;
	private short pointerWrite;

	public int lastPointerEventX;
	public int lastPointerEventY;
	
	public byte lastEvent;	
	
	public boolean acceptPointerEventPressed 	 = true;
	public boolean acceptPointerEventReleased	 = true;
	public boolean acceptPointerEventDragged 	 = true;
	public boolean acceptPointerEventTyped 		 = true;
	
	public boolean hasMorePointerEvents=false;
	
	public final static byte EVENT_POINTER_PRESSED = 0;
	public final static byte EVENT_POINTER_RELEASED = 1;
	public final static byte EVENT_POINTER_DRAGGED = 2;
	
	public final static byte NO_POINTER = -1;
	
	public final static long TIME_REPEAT_POINTER = 1000;
	
	public PWPointerEvents() {		
	 	init(200);
	}
	
	public synchronized void removeAlEvents(){
		// Discards unread events by moving the read position up to the write position, leaving the
		// arrays untouched.
		pointerRead= pointerWrite;
		hasMorePointerEvents=false;
	}
	
	private void init(int bufferSize){
		pointerRead= pointerWrite= 0;
		evtArray_type = new byte[bufferSize];
		// Coordinates share one array with two ints per slot, so slot 3 keeps X at index 6 and Y
		// at index 7.
		evtArray_pointerEvent = new int[2*bufferSize];
 		hasMorePointerEvents=false;
	}

	/**
	 * The byte event type is returned widened to int, so the result is 0, 1 or 2, or -1 when the
	 * queue is empty.
	 */
	public synchronized int nextEvent(){
 
		if(hasMorePointerEvents){
				lastEvent = evtArray_type[pointerRead];
				lastPointerEventX =  evtArray_pointerEvent[pointerRead<<1];
				lastPointerEventY	 =  evtArray_pointerEvent[(pointerRead<<1)+1];
				elementReaded();	
				return lastEvent;
		}else{ 
			return NO_POINTER;
		}
	}
	
	
	public synchronized void pointerEventPressed(int pointerX, int pointerY) {		 
		if (acceptPointerEventPressed) {
			add(EVENT_POINTER_PRESSED, pointerX,pointerY);
		}
	}	 
	
	public synchronized void pointerEventReleased(int pointerX, int pointerY) 
 	{
		if (acceptPointerEventReleased) {			
			add(EVENT_POINTER_RELEASED, pointerX, pointerY);
		}
	}
	
	public synchronized void pointerEventDragged(int pointerX, int pointerY) {
		if (acceptPointerEventDragged) {
			add(EVENT_POINTER_DRAGGED, pointerX, pointerY);
		}
	}
 

	public void add(byte eventType, int pointerX, int pointerY) {	
		  evtArray_type[pointerWrite] = eventType;
		  evtArray_pointerEvent[(pointerWrite<<1)] =  pointerX;
		  evtArray_pointerEvent[(pointerWrite<<1)+1] =  pointerY;	
		  pointerWrite++;  		 
  		  // Wraps to slot 0 after slot 199.
  		  if (pointerWrite == evtArray_type.length) pointerWrite = 0; 
		 	hasMorePointerEvents=true;
	}

	private void elementReaded() { 
		pointerRead++;
		if (pointerRead == evtArray_type.length) pointerRead = 0;
			// Equal positions mean nothing is left to read.
			hasMorePointerEvents= pointerRead!=pointerWrite;
	}

}
