package com.obberen.transaccionador.util;

/**
 * Call inicio, then fin, then display for the elapsed time in the chosen unit.
 */
public class Cronometro {

	private double inicio = 0;
	private double fin = 0;
	private double precision;

	private static final int NANOSEGUNDOS = 0;
	// Este es el que se utiliza actualmente
	private static final int MILISEGUNDOS = 1;

	// constructores
	public Cronometro() {
		this(MILISEGUNDOS);

	}

	/**
	 * Any precision other than 0 or 1 makes inicio and fin no-ops, so display returns 0.
	 */
	public Cronometro(int precision) {
		this.precision = precision;
	}

	// metodos
	public void inicio() {
		if (precision == NANOSEGUNDOS) {
			this.inicio = System.nanoTime();

		} else if (precision == MILISEGUNDOS) {
			this.inicio = System.currentTimeMillis();
		}

	}

	public void fin() {
		if (precision == NANOSEGUNDOS) {
			this.fin = System.nanoTime();

		} else if (precision == MILISEGUNDOS) {
			this.fin = System.currentTimeMillis();
		}

	}

	public void reset() {
		this.inicio = 0;
		this.fin = 0;

	}

	public double display() {
		return (this.fin - this.inicio);

	}
}
