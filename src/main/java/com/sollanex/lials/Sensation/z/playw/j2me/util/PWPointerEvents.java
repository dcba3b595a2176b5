package com.sollanex.lials.Sensation.z.playw.j2me.util;

/*************************************************************************************************/
/** Clase de eventos de puntero que también maneja el evento de drag**/
/*************************************************************************************************/

public class PWPointerEvents
{
	/*************************************************************************************************/
	/**************************** VARIABLES DE ESTA CLASE *******************************************/
	/*************************************************************************************************/
	/**Constante devuelta por nextEvent cuando no hay eventos pendientes*/
	public static final byte
			NO_POINTER           = -1; /*Sin ningún puntero de entrada*/


	/*************************************************************************************************/
	/**************************** TIPOS DE EVENTO DE PUNTERO*****************************************/
	/*************************************************************************************************/
	/**Constantes de los tipos de evento de puntero*/
	public static final byte
			EVENT_POINTER_PRESSED  = 0,
			EVENT_POINTER_RELEASED = 1,
			EVENT_POINTER_DRAGGED  = 2;
	public static final long TIME_REPEAT_POINTER    = 1000;

	/**
	 * Checked before an event is queued. A false flag discards the event instead of holding it
	 * back.
	 */
	public boolean
			acceptPointerEventPressed  = true,
			acceptPointerEventReleased = true,
			acceptPointerEventDragged  = true,
			acceptPointerEventTyped    = true;


	/*************************************************************************************************/
	/******************************** ÚLTIMO EVENTO LEÍDO *******************************************/
	/*************************************************************************************************/
	/**Indica si hay más eventos de puntero que leer*/
	public boolean hasMorePointerEvents          = false;
	/**
	 * Type of the event last returned by nextEvent. It keeps its old value when nextEvent finds
	 * the queue empty.
	 */
	public byte    lastEvent;
	public int     lastPointerEventX,
			lastPointerEventY;

	/**
	 * Read and write slot indices into the circular buffer. When they are equal, the queue is
	 * empty only if hasMorePointerEvents is false. The flag is what tells an empty queue apart
	 * from one where writing has wrapped onto the read slot.
	 */
	private short pointerWrite,
			pointerRead;


	/**
	 * Holds one event type per slot. The coordinates of slot i are in evtArray_pointerEvent at 2*i
	 * (x) and 2*i+1 (y).
	 */
	private byte[] evtArray_type;

	/**Coordenadas x e y de cada evento, dos posiciones por evento*/
	private int[] evtArray_pointerEvent;

	/*************************************************************************************************/
	/******************************** FIN VARIABLES DE ESTA CLASE ************************************/
	/*************************************************************************************************/

	/***
	 * Método constructor de la clase. Crea la cola circular de eventos.
	 *
	 */
	public PWPointerEvents()
	{
		/**Inicializo las instancias dentro de esta clase*/
		init(200);
	}

	/**Quitar todos los eventos no procesados**/
	public synchronized void removeAlEvents()
	{
		// Pending events are dropped by moving the read index up to the write index. The arrays
		// themselves are not cleared.
		pointerRead        = pointerWrite;
		hasMorePointerEvents = false;
	}

	/**
	 * Allocates bufferSize slots, with two ints per slot for coordinates. For example, 200 slots
	 * take 400 ints.
	 */
	private void init(int bufferSize)
	{
		pointerWrite = 0;
		pointerRead  = 0;

		evtArray_type       = new byte[bufferSize];
		evtArray_pointerEvent  = new int[bufferSize*2];

		hasMorePointerEvents = false;
	}

	/***
	 * Método nextEvent que retorna el siguiente evento de puntero de la cola y deja sus coordenadas en
	 * lastPointerEventX y lastPointerEventY; el puntero de lectura avanza al siguiente registro.
	 *
	 */
	public synchronized int nextEvent()
	{
		/**Primero comprobamos que existan eventos pendientes*/
		if (!hasMorePointerEvents)
		{
			/**Si no hay más eventos*/
			return NO_POINTER;
		}
		else /**Si existen eventos*/
		{
			/**Leo el tipo de evento y sus coordenadas x e y*/
			 lastEvent = evtArray_type[pointerRead];
			// Slot 3, for example, reads x from index 6 and y from index 7.
			lastPointerEventX = evtArray_pointerEvent[pointerRead<< 1];
			lastPointerEventY = evtArray_pointerEvent[(pointerRead<< 1) +1];

			/**Incremento puntero a próximo elemento de la matriz y dejo el evento leído*/
			elementReaded();

			/**Retorno el tipo de evento leído*/
			return lastEvent;
		}
	}

	/***
	 * Método pointerEventPressed
	 */
	public synchronized void pointerEventPressed(int anX, int anY)
	{
		// When acceptPointerEventPressed is false, the press is lost rather than delayed.
		if  (acceptPointerEventPressed )
			add(EVENT_POINTER_PRESSED, anX, anY);
	}

	/***
	 * Método pointerEventReleased
	 */
	public synchronized void pointerEventReleased(int anX, int anY)
	{
		if  (acceptPointerEventReleased )
			add(EVENT_POINTER_RELEASED , anX, anY);
	}

	/***
	 * Método pointerEventDragged
	 */
	public  synchronized void pointerEventDragged (int anX, int anY)
	{
		if  (acceptPointerEventDragged )
			add(EVENT_POINTER_DRAGGED, anX, anY);
	}

	/***
	 * Método add que se encarga de agregar un evento y sus coordenadas en la posición de escritura de la cola
	 *
	 */
	public void add( byte anEvent,int anX, int anY)
	{
		/**Establezco el evento y sus coordenadas en la posición de escritura*/
		evtArray_type[pointerWrite] = anEvent;
		// Same layout as in nextEvent: x goes at 2*slot and y at 2*slot+1.
		evtArray_pointerEvent[pointerWrite<< 1]   =  anX;
		evtArray_pointerEvent[(pointerWrite<< 1) +1] =  anY;

		/**Incremento puntero a próximo elemento de la matriz*/
		pointerWrite++;

		/**Si apunta fuera del tamaño del array, lo retornamos al inicio*/
		if (pointerWrite == evtArray_type.length)
			pointerWrite = 0;
		 // Marks the queue as non-empty even when the write index has wrapped onto the read index.
		 hasMorePointerEvents = true;
	}

	/***
	 * Método elementReaded
	 */
	private void elementReaded()
	{
		/**Incremento puntero a próximo elemento de la matriz*/
		pointerRead++;

		/**Si apunta fuera del tamaño del array, lo retornamos al inicio*/
		if (pointerRead == evtArray_type.length)
			pointerRead = 0;
		 // The queue becomes empty once reading catches up with writing.
		 hasMorePointerEvents = pointerRead != pointerWrite;
	}

}
