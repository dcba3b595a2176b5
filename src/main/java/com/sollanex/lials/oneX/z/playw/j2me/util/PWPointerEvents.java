package com.sollanex.lials.oneX.z.playw.j2me.util;

/**
 * Esta clase se encarga de manejar los eventos de puntero.
 * Tiene implementada una cola de pointerEvents, para que no se pierdan eventos.
 * Si no se controlaran, se perderían algunos eventos por llegar muy seguidos simultáneamente. 
 */
public class PWPointerEvents {

	/**
	 * @uml.property  name="EVENT_POINTER_PRESSED"
	 */
	public final static byte EVENT_POINTER_PRESSED = (byte) 0;
	
	/**
	 * @uml.property  name="EVENT_POINTER_RELEASED"
	 */
	public final static byte EVENT_POINTER_RELEASED = (byte) 1;
	
	/**
	 * @uml.property  name="EVENT_POINTER_DRAGGED"
	 */
	public final static byte EVENT_POINTER_DRAGGED = (byte) 2;
	
	/**
	 * @uml.property  name="NO_POINTER"
	 */
	public final static byte NO_POINTER = (byte) -1;
	
	// accept event flags
	
	public boolean acceptPointerEventPressed = true;
	public boolean acceptPointerEventReleased = true;
	public boolean acceptPointerEventDragged = true;
	public boolean acceptPointerEventTyped = true;
	
	// Queue for pointerEvents
	private int[] evtArray_pointerEvent;
	private byte[] evtArray_type;
	/**
	 * @uml.property  name="pointerRead"
	 */
	private short pointerRead;
	/**
	 * @uml.property  name="pointerWrite"
	 */
	private short pointerWrite;
	/**
	 * @uml.property  name="lastEvent"
	 */
	public byte lastEvent;
	/**
	 * @uml.property  name="lastPointerEventX"
	 */
	public int lastPointerEventX;
	/**
	 * @uml.property  name="lastPointerEventY"
	 */
	public int lastPointerEventY;

	/**
	 * @uml.property  name="hasMorePointerEvents"
	 */
	public boolean hasMorePointerEvents = false;
	
	public final static long TIME_REPEAT_POINTER = 1000;	
	
	public PWPointerEvents() {	
		// The queue holds 200 events, and the coordinate array holds 400 ints.
		init(200);
	}
	
	/**
	 * Marca todos los posible eventos como procesados.
	 */
	public synchronized void removeAlEvents(){
		// Moving the read index up to the write index drops every pending event without clearing
		// the arrays.
		pointerRead = pointerWrite;
		hasMorePointerEvents = false;
	}
	
	
	private void init(int aContainerSize) {
		pointerWrite = 0;
		pointerRead = 0;
		evtArray_type = new byte[aContainerSize];
		// Each event stores two ints, x at slot 2*i and y at slot 2*i+1, so the coordinate array
		// is twice the length of the type array.
		evtArray_pointerEvent = new int[aContainerSize * 2];
		hasMorePointerEvents = false;
	}

	/**
	 * Permite ir pasando por cada uno de los elementos de la cola.
	 * Importante controlar el elemento de lastEvent y las variables lastPointerEventX y lastPointerEventY- .
	 * Si no hay más eventos, se devuelve un -1.
	 */
	public synchronized int nextEvent() {
		// Synchronized, like the pointer handlers that add events.
		byte result;
		if(!hasMorePointerEvents){
			result = NO_POINTER;
		}else{
			lastEvent = evtArray_type[pointerRead];
			// Coordinates are read from slot pointerRead*2; for example, event 3 takes x from
			// index 6 and y from index 7.
			lastPointerEventX = evtArray_pointerEvent[ (pointerRead << 1) ];
			lastPointerEventY = evtArray_pointerEvent[ (pointerRead << 1) + 1 ];
			elementReaded();
			result = lastEvent;
		}
		return result;
	}

	// Capture events into a queue

	public synchronized void pointerEventPressed(int x, int y) {
		if (acceptPointerEventPressed)
			add(PWPointerEvents.EVENT_POINTER_PRESSED, x, y);
	}

	public synchronized void pointerEventReleased(int x, int y) {
		if (acceptPointerEventReleased)
			add(PWPointerEvents.EVENT_POINTER_RELEASED, x, y);
	}
	
	public synchronized void pointerEventDragged(int x, int y) {
		if (acceptPointerEventDragged)
			add(PWPointerEvents.EVENT_POINTER_DRAGGED, x, y);
	}
	
	/**
	 * Not synchronized by itself; it is called only through the synchronized pointerEvent methods,
	 * so direct callers must lock on this object. There is no full check: once 200 events are
	 * unread, the next write overwrites the oldest one and the queue looks empty.
	 */
	public void add(byte aType,int x,int y) {
		evtArray_type[this.pointerWrite] = aType;
		this.evtArray_pointerEvent[pointerWrite << 1] = x;
		this.evtArray_pointerEvent[(pointerWrite << 1) + 1] = y;
		pointerWrite++;
		// The write index wraps to 0 at the end of the array, so the queue is a ring buffer of 200
		// entries.
		if(pointerWrite == evtArray_type.length){
			pointerWrite = 0;
		}
		this.hasMorePointerEvents = true;
	}

	private void elementReaded() {
		this.pointerRead++;
		if(pointerRead == this.evtArray_type.length) pointerRead = 0;
		// Read and write indices being equal means the queue is empty, which is why a full ring
		// cannot be told apart from an empty one.
		hasMorePointerEvents = (pointerRead != pointerWrite);
	}
}
