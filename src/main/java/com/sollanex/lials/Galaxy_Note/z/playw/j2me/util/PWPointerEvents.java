package com.sollanex.lials.Galaxy_Note.z.playw.j2me.util;

/**
 * The Class PWPointerEvents ayuda a hacer la traduccion de eventos pointer de Android a su equivalente en J2ME
 */
public class PWPointerEvents
{
	public static final byte NO_POINTER = -1;
	public static final byte EVENT_POINTER_PRESSED = 0;
	public static final byte EVENT_POINTER_RELEASED = 1;
	public static final byte EVENT_POINTER_DRAGGED = 2;


	/**
	 * Las coordenadas del ltimo evento de pointer.
	 */
	public int lastPointerEventX;
	public int lastPointerEventY;
	
	/**
	 * Indica si se acepta el envo de eventos tipo "pointerPressed"
	 */
	public boolean acceptPointerEventPressed = true;
	
	/**
	 * Indica si se acepta el envo de eventos tipo "pointerReleased"
	 */
	public boolean acceptPointerEventReleased = true;
	
	/**
	 * Indica si se acepta el envo de eventos tipo "pointerDragged"
	 */
	public boolean acceptPointerEventDragged = true;
	
	/**
	 * Indica si se acepta el envo de eventos tipo "keyTyped"
	 */
	public boolean acceptPointerEventTyped = true;
	
	/**
	 * La lista de eventos del buffer interno es o no vcia.
	 */
	public boolean hasMorePointerEvents = false;
	
	/**
	 * Varibale privadas utilizadas para controlar el bucle de eventos
	 */
	private short pointerWrite, pointerRead;

	/**
	 * Estos arrays se encargan de guardar los eventos que hay que atender
	 */
	private int [] evtArray_pointerEvent;
	private byte[] evtArray_type;

	/**
	 * Tipo del ltimo evento
	 */
	public byte lastEvent;

	/**
	 *  El tiempo mximo de repeticin de los eventos de pointer.
	 */
	public static final long TIME_REPEAT_POINTER=1000;

 
	/**
	 * Inicializa el objeto con un buffer de eventos por defecto
	 */
	public PWPointerEvents()
	{
		// The ring holds 200 events; an overflowing writer wraps and overwrites unread ones.
		init(200);
	}

	public synchronized void removeAlEvents()
	{
		pointerRead=pointerWrite ;
		hasMorePointerEvents=false;
	}

	/**
	 * Inicializa los arrays internos de eventos
	 * @param bufferSize El nmero de componentes de los array internos y que determinan
	 * por tanto el mximo nmero de concurrencia de eventos de pointer
	 */
	private void init(int bufferSize)
	{

		pointerWrite=pointerRead = 0;
		//	create arrays to process pointer events (x, y per event)
		evtArray_type=new byte[bufferSize];
		// Two ints per event: x at slot index*2 and y at index*2+1, so event 3 uses cells 6 and 7.
		evtArray_pointerEvent=new int[bufferSize*2];
		hasMorePointerEvents=false;

	}

	/**
	 * Devuelve el tipo del siguiente evento pendiente, o NO_POINTER si no hay ninguno.
	 */
	public synchronized int nextEvent()
	{
		// Synchronized, like the pointer handlers that add events.
		if (hasMorePointerEvents==false) return NO_POINTER;
		lastEvent=evtArray_type[pointerRead];
		lastPointerEventX =evtArray_pointerEvent[pointerRead*2];
		lastPointerEventY =evtArray_pointerEvent[(pointerRead*2)+1];
		elementReaded();
		return lastEvent;
	}

	/**
	 * Mtodo para enviar los eventos pointerPressed al mdulo
	 */
	public synchronized void pointerEventPressed(int x,int y){
		if (!acceptPointerEventPressed)return;
		add(EVENT_POINTER_PRESSED,x,y);
	}

	/**
	 * Mtodo para enviar los eventos pointerReleased al mdulo
	 */
	public synchronized void pointerEventReleased(int x,int y){
		if (!acceptPointerEventReleased)return;
		add(EVENT_POINTER_RELEASED,x,y);
	}

	/**
	 * Mtodo para enviar los eventos pointerDragged al mdulo
	 */
	public synchronized void pointerEventDragged(int x,int y){
		if (!acceptPointerEventDragged )return;
		add(EVENT_POINTER_DRAGGED,x,y);
	}
	/**
	 * Aade los valores de los eventos a los arrays en las celdas
	 * correspondientes.
	 */
	public void add(byte evtType,int x,int y)
	{

		evtArray_type[pointerWrite]=evtType;
		evtArray_pointerEvent[pointerWrite*2] =x;
		evtArray_pointerEvent[(pointerWrite*2)+1] =y;
		pointerWrite++;
		// Wraps on the event count, not the coordinate array length, which is twice as long.
		if (pointerWrite==evtArray_type.length)pointerWrite=0;
		hasMorePointerEvents=true;
	}

	/**
	 * Procesa la celda del evento desencolado.
	 */
	private void elementReaded()
	{
		pointerRead++;
		if (pointerRead==evtArray_type.length) pointerRead=0;
		// Empty once the reader meets the writer; a full wrap also makes the ring look empty.
		hasMorePointerEvents=(pointerRead!=pointerWrite);
	}
}
