package com.sollanex.lials.bravo.z.playw.j2me.util;

/**
 * <p>Esta clase nos provee, por un lado, del buffering de eventos de pointer.</p>
 * <p>
 * Estos eventos son capturados por el canvas y son guardados en el buffer
 * implementado en esta clase.
 * Luego, los eventos son posteriormente consumidos por ls clases correspondientes al procesar controles.
 * </p>
 *
 */
public class PWPointerEvents {
    /**
     * Indica que actualmente no hay ningun evento de pointer.
     */
    public final static byte NO_POINTER = -1;

    // Los eventos de pointer son modelados con un array de enteros que almacena las coordenadas y los eventos 1-1.
    public final static byte EVENT_POINTER_PRESSED = 0;
    /**
     * Each type value sits at the same slot index as its x,y pair, which lives at slots index*2
     * and index*2+1.
     */
    public final static byte EVENT_POINTER_RELEASED = 1;
    public final static byte EVENT_POINTER_DRAGGED = 2;

    /**
     * Nothing in this class reads this value.
     */
    public final static long TIME_REPEAT_POINTER = 1000;

    // Indica si el control puede o no cargar eventos, como el pressed, el released, la marca de drag y cuando se escribe algo en el canvas.
    public boolean acceptPointerEventPressed = true;
    public boolean acceptPointerEventReleased = true;
    public boolean acceptPointerEventDragged = true;
    public boolean acceptPointerEventTyped = true;
    // Buffer implementado como array circular.
    private byte[] evtArray_type;
    private int[] evtArray_pointerEvent;// Se implementa igual que el array de eventos anterior.
    /**
     * Short indices are enough because the buffer holds 200 slots, far below the short range.
     */
    private short pointerRead;
    private short pointerWrite;
    public byte lastEvent;
    public int lastPointerEventX;
    public int lastPointerEventY;
    public boolean hasMorePointerEvents = false;

    /**
     * 200 events take 200 type bytes and 400 coordinate ints.
     */
    public PWPointerEvents() {
        init(200);
    }

    /**
     * Consume todos los eventos de pointer actualmente existentes.
     */
    public synchronized void removeAlEvents() {
        // Drops events by catching up the read index instead of clearing the arrays.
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

    /* (non Javadoc)
     * Comprueba si existe algun evento de pointer a devolver. Si es asi, se lo devolvemos.
     * La validacion de consistencia la deja a las clases que consumen el evento.
     *
     * @return tipo de evento de pointer realizado, o NO_POINTER si no hay ninguno
     * @see PWPointerEvents#pointerEventPressed(int, int)
     * @see PWPointerEvents#pointerEventDragged(int, int)
     */
    public synchronized int nextEvent() {
        // This flag, not the indices, decides emptiness, because pointerRead == pointerWrite also
        // happens when the buffer is full.
        if (!hasMorePointerEvents) {
            return NO_POINTER;
        } else {
            // Leemos siempre el de mas antiguo evento
            lastEvent = evtArray_type[pointerRead];
            // Shifting left by one doubles the index, so slot 3 reads x from 6 and y from 7.
            lastPointerEventX = evtArray_pointerEvent[pointerRead << 1];
            lastPointerEventY = evtArray_pointerEvent[(pointerRead << 1) + 1];
            // Fields are filled before advancing, so lastEvent and the coordinates stay valid
            // until the next call.
            elementReaded();
        }
        return lastEvent;
    }

    /**
     * Implementacion del callback del canvas para cuando se pulsa el pointer.
     *
     * @param x
     * @param y
     */
    public synchronized void pointerEventPressed(int x, int y) {
        // Events refused here are dropped outright, not queued for later.
        if (acceptPointerEventPressed) {
            add(EVENT_POINTER_PRESSED, x, y);
        }
    }

    /**
     * Add a pointer released event to the list
     *
     * @param x
     * @param y
     */
    public synchronized void pointerEventReleased(int x, int y) {
        if (acceptPointerEventReleased)
            add(EVENT_POINTER_RELEASED, x, y);
    }

    /**
     * Add a pointer dragged event to the list
     *
     * @param x
     * @param y
     */
    public synchronized void pointerEventDragged(int x, int y) {
        if (acceptPointerEventDragged)
            add(EVENT_POINTER_DRAGGED, x, y);
    }

    /**
     * Add a pointer event to the list
     *
     * @param pointerEventType
     * @param x
     * @param y
     */
    public void add(byte pointerEventType, int x, int y) {
        // Almacenamos el tipo de evento de pointer y almacenamos las coordenadas utilizadas para el mismo.
        evtArray_type[pointerWrite] = pointerEventType;
        // Writes overwrite the oldest unread slot when the buffer has wrapped around to
        // pointerRead.
        evtArray_pointerEvent[pointerWrite << 1] = x;
        evtArray_pointerEvent[(pointerWrite << 1) + 1] = y;

        pointerWrite++;

        // Debido a que el array es circular, debemos hacer esto...
        if (pointerWrite == evtArray_type.length)
            pointerWrite = 0;

        // Set after the write so a reader never sees the flag before the data.
        hasMorePointerEvents = true;
    }

    /**
     * Modificacion del primer hueco leido
     */
    private void elementReaded() {
        pointerRead++;
        // Si se acabo, volvemos a empezar
        if (pointerRead == evtArray_type.length) {
            pointerRead = 0;
        }
        // Equal indices after a read mean the reader has caught up with every queued event.
        hasMorePointerEvents = pointerRead != pointerWrite;
    }
}
