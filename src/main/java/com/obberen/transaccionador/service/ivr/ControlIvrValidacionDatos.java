/*
 * Declares the validation operations for IVR request messages: client data, merchant, card and
 * purchase amount. Each returns void, so results travel back on the message object; the boolean
 * selects purchase confirmation.
 */
package com.obberen.transaccionador.service.ivr;

import com.obberen.transaccionador.negocio.ivr.MensajeValComercio;
import com.obberen.transaccionador.negocio.ivr.MensajeValDatosCliente;
import com.obberen.transaccionador.negocio.ivr.MensajeValMontoCompra;
import com.obberen.transaccionador.negocio.ivr.MensajeValTarjeta;

public interface ControlIvrValidacionDatos {

	void validar(MensajeValDatosCliente mensajeValDatosCliente);

	void validar(MensajeValComercio mensajeValComercio);

	void validar(MensajeValTarjeta mensajeValTarjeta);

	void validar(MensajeValMontoCompra mensajeValMontoCompra,
			boolean confirmacionCompra);
}
