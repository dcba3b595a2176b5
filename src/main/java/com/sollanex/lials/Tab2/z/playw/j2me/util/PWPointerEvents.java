/*
 * Keeps pointer input in a fixed ring buffer of 200 slots, each holding an event type byte and an
 * x,y pair. pointerEventPressed, pointerEventReleased and pointerEventDragged drop the event when
 * its accept flag is false and otherwise pass it to add. add writes at pointerWrite and sets
 * hasMorePointerEvents. nextEvent copies the slot at pointerRead into lastEvent, lastPointerEventX
 * and lastPointerEventY, advances the read index and returns the type, or NO_POINTER when nothing
 * is pending. Callers read the last* fields only after nextEvent returned an event code.
 */
package com.sollanex.lials.Tab2.z.playw.j2me.util;

/**
 * <p>Title: PWPointerEvents</p>
 *
 */

public class PWPointerEvents {

    /**
     * Each flag is checked by its matching pointer* method; while it is false that kind of event
     * is discarded before it reaches the buffer.
     */
    public boolean acceptPointerEventPressed = true;
    public boolean acceptPointerEventReleased = true;
    public boolean acceptPointerEventDragged = true;
    public boolean acceptPointerEventTyped = true;


    /**
     * Cleared once the read index catches up with the write index; while false, nextEvent returns
     * NO_POINTER without touching the arrays.
     */
    public boolean hasMorePointerEvents = false;

    //system events
    public static final long TIME_REPEAT_POINTER = 1 * 1000;


    /**
     * NO_POINTER is -1, so it never collides with the event codes 0 to 2 that nextEvent also
     * returns.
     */
    public static final byte NO_POINTER = -1;
    public static final byte EVENT_POINTER_PRESSED = 0;
    public static final byte EVENT_POINTER_RELEASED = 1;
    public static final byte EVENT_POINTER_DRAGGED = 2;

    /**
     * Holds the values nextEvent copied out of the buffer; they stay unchanged when it returns
     * NO_POINTER.
     */
    public byte lastEvent;

    public int lastPointerEventX;
    public int lastPointerEventY;


    /**
     * pointerWrite is the next slot add fills and pointerRead the next slot nextEvent reads; both
     * wrap to 0 at the array length.
     */
    private short pointerWrite;
    private short pointerRead;
    private byte[] evtArray_type; // [] elements 1 Byte
    /**
     * Slot i stores x at i*2 and y at i*2+1, computed as i<<1; slot 3, for example, uses indices 6
     * and 7.
     */
    private int[] evtArray_pointerEvent; // [] evtArray[i*2]=x and evtArray[i*2+1]=y

    public PWPointerEvents() {
        // 200 slots means 200 type bytes and 400 coordinate ints.
        init(200);
    }

    private void init(int size) {
        pointerWrite = 0;
        pointerRead = 0;
        evtArray_type = new byte[size];
        evtArray_pointerEvent = new int[size * 2];
        hasMorePointerEvents = false;

    }


    public synchronized void removeAlEvents() {
        // Discards pending events by moving the read index onto the write index; the stored values
        // stay and are overwritten later.
        pointerRead = pointerWrite;
        hasMorePointerEvents = false;
    }


    /**
     * Synchronized like the pointer methods that write, so it cannot read while their add() is
     * moving the write index.
     */
    public synchronized int nextEvent() {
        if (hasMorePointerEvents == false) {
            return NO_POINTER;
        }

        lastEvent = evtArray_type[pointerRead];
        // With pointerRead at 5, x comes from index 10 and y from index 11.
        lastPointerEventX = evtArray_pointerEvent[pointerRead << 1];
        lastPointerEventY = evtArray_pointerEvent[(pointerRead << 1) + 1];
        // The index advances only after all three values are copied, so the slot is read before it
        // can count as free.
        elementReaded();

        return lastEvent;

    }

    public synchronized void pointerEventPressed(int x, int y) {
        if (acceptPointerEventPressed == true) {
            add(EVENT_POINTER_PRESSED, x, y);
        }
    }

    public synchronized void pointerEventReleased(int x, int y) {
        if (acceptPointerEventReleased == true) {
            add(EVENT_POINTER_RELEASED, x, y);
        }
    }

    public synchronized void pointerEventDragged(int x, int y) {
        if (acceptPointerEventDragged == true) {
            add(EVENT_POINTER_DRAGGED, x, y);
        }
    }

    /**
     * Afig. evento
     * @param event
     */
    public void add(byte event, int x, int y) {
        // The slot is filled before the write index moves, so when the index advances it already
        // points past complete data.
        evtArray_type[pointerWrite] = event;
        evtArray_pointerEvent[pointerWrite << 1] = x;
        evtArray_pointerEvent[(pointerWrite << 1) + 1] = y;

        pointerWrite++;
        // With 200 slots, writing slot 199 moves pointerWrite back to 0.
        if (pointerWrite == evtArray_type.length) {
            pointerWrite = 0;
        }
        hasMorePointerEvents = true;
    }


    private void elementReaded() {
        pointerRead++;
        if (pointerRead == evtArray_type.length) {
            pointerRead = 0;
        }

        // With one event pending in slot 4, reading moves pointerRead to 5, which equals
        // pointerWrite, so the flag becomes false.
        hasMorePointerEvents = (pointerRead != pointerWrite);
    }

}
