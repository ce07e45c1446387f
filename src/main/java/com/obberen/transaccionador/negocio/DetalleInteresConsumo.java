package com.obberen.transaccionador.negocio;

/**
 * Text trace of an interest calculation; Calculos appends to it while ConsumoReflection builds it.
 */
public class DetalleInteresConsumo {

	private String archivo = "";

	public String getArchivo() {
		return archivo;
	}

	public void setArchivo(String archivo) {
		this.archivo = archivo;
	}

	public void archivoAppend(String texto) {
		archivo += texto;
	}

}
