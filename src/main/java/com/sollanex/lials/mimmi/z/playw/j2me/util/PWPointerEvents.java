/*
 * Queues pointer press, release and drag events with their coordinates in a fixed ring of 200
 * slots, which a consumer drains one event at a time through nextEvent. Each writer checks its
 * accept flag and then calls add, which stores the type code in one array and the x,y pair in a
 * parallel int array before advancing the write index with wraparound. nextEvent copies the slot
 * at the read index into the public last* fields and advances the read index. The
 * hasMorePointerEvents flag, shared by both sides, records whether the read index still trails the
 * write index.
 */
package com.sollanex.lials.mimmi.z.playw.j2me.util;

/**
 * Ring buffer of pointer events; the pointerEvent* writers and nextEvent are synchronized, so reads
 * and those writes do not interleave.
 */
public class PWPointerEvents 
{
    //configuración de los pointers 
    public static final long TIME_REPEAT_POINTER = 1000;
    /**
     * nextEvent returns this when the queue is empty; -1 lies outside the event codes 0 to 2.
     */
    public static final byte NO_POINTER = -1;
    
    /**
     * Type codes stored per slot in evtArray_type and handed back by nextEvent.
     */
    public static final byte EVENT_POINTER_PRESSED = 0;
    public static final byte EVENT_POINTER_RELEASED = 1;
    public static final byte EVENT_POINTER_DRAGGED = 2;

    //event array
    private int[] evtArray_pointerEvent;
    /**
     * One type code per slot; its length is the ring size and the wrap point for both indices.
     */
    private byte[] evtArray_type;
    /**
     * Next slot add fills; it equals pointerRead once every queued event has been read.
     */
    private short pointerWrite;
    private short pointerRead;
    
    //init
    public PWPointerEvents()
    {
        // 200 slots, so the coordinate array holds 400 ints.
        init(200);  
    }
    
    //completly clears queued events.
    public synchronized void removeAlEvents()
    {
        // Discards queued events by moving the read index up to the write index; the array
        // contents stay but are no longer reachable.
        pointerRead = pointerWrite;
        hasMorePointerEvents = false;
    }
    
    //last readed event
    public byte lastEvent;
    /**
     * Written only when nextEvent finds an event, so after a NO_POINTER result they still hold the
     * previous event's coordinates.
     */
    public int lastPointerEventX;
    public int lastPointerEventY;
    //control de eventos de aceptados
    public boolean acceptPointerEventPressed = true;
    /**
     * When a flag is false its writer drops the event instead of queuing it.
     */
    public boolean acceptPointerEventReleased = true;
    public boolean acceptPointerEventDragged = true;
    public boolean acceptPointerEventTyped = true;
    //control de eventos pendientes
    public boolean hasMorePointerEvents = false;
    
    //inicializa las variables
    private void init(int bufferSize)
    {
        pointerWrite = 0;
        pointerRead = 0;
        evtArray_type  = new byte[bufferSize]; 
        // Two ints per slot: x at index 2*slot and y at 2*slot+1.
        evtArray_pointerEvent  = new int[bufferSize * 2];
        hasMorePointerEvents = false;
    }
    
    //retorna los siguientes eventos de pointer en la lista
    public synchronized int nextEvent()
    {
        byte lastEvent_beta;
        if (hasMorePointerEvents == false)
        {
            lastEvent_beta = NO_POINTER;
        }
        else
        {
            // Example: with pointerRead 3, x comes from index 6 and y from index 7.
            lastEvent_beta = evtArray_type[pointerRead];
            lastPointerEventX = evtArray_pointerEvent[pointerRead << 1];
            lastPointerEventY = evtArray_pointerEvent[(pointerRead << 1) + 1];
            // Advancing here also recomputes hasMorePointerEvents for the next call.
            elementReaded();
            lastEvent = lastEvent_beta;
        }
        return lastEvent_beta;
    }
    
    public synchronized void pointerEventPressed(int x, int y)
    {
        if (acceptPointerEventPressed == true)
        {
            add(EVENT_POINTER_PRESSED, x, y);
        }
    }
    
    public synchronized void pointerEventReleased(int x, int y)
    {
        if (acceptPointerEventReleased == true)
        {
            add(EVENT_POINTER_RELEASED, x, y);
        }
    }
    
    public synchronized void pointerEventDragged(int x, int y)
    {
        if (acceptPointerEventDragged == true)
        {
            add(EVENT_POINTER_DRAGGED, x, y);
        }
    }
    
    public void add(byte event, int x, int y)
    {
        evtArray_type[pointerWrite] = event;
        
        evtArray_pointerEvent[pointerWrite << 1] = x;
        evtArray_pointerEvent[(pointerWrite << 1) + 1] = y;
        
        pointerWrite++;
        // Wraps after the last slot: writing slot 199 makes pointerWrite 200, which resets to 0.
        if (pointerWrite == evtArray_type.length)
        {
            pointerWrite = 0;
        }
        hasMorePointerEvents = true;
    }

    
    private void elementReaded()
    {
        pointerRead++;
        if (pointerRead == evtArray_type.length)
        {
            pointerRead = 0;
        }
        // The flag stays true until the read index reaches the write index.
        hasMorePointerEvents = pointerRead != pointerWrite;
    }

    
}
