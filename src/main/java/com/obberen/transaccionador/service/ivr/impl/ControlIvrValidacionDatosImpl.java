/*
 * Answers IVR validation requests by writing an answer into each message. Client, merchant, card,
 * purchase-amount and card-report checks each run a DAO lookup inside the shared
 * TransactionTemplate and store the found id, the DAO's string, or "0" when nothing is found. A
 * confirmed purchase instead builds a text transaction, sends it over a local TCP socket and
 * stores the authorization code from the reply. setTransactionManagerSpring must run before any
 * validar call, because it builds the template they all use; caught failures are logged and leave
 * the answer unset.
 */
package com.obberen.transaccionador.service.ivr.impl;

import com.obberen.transaccionador.dao.ClienteDao;
import com.obberen.transaccionador.dao.CodComercioDao;
import com.obberen.transaccionador.dao.PlasticoClienteDao;
import com.obberen.transaccionador.exception.ClienteException;
import com.obberen.transaccionador.negocio.Cliente;
import com.obberen.transaccionador.negocio.CodComercio;
import com.obberen.transaccionador.negocio.PlasticoCliente;
import com.obberen.transaccionador.negocio.ivr.MensajeValComercio;
import com.obberen.transaccionador.negocio.ivr.MensajeValDatosCliente;
import com.obberen.transaccionador.negocio.ivr.MensajeValDenunciaTarjeta;
import com.obberen.transaccionador.negocio.ivr.MensajeValMontoCompra;
import com.obberen.transaccionador.negocio.ivr.MensajeValTarjeta;
import com.obberen.transaccionador.service.ivr.ControlIvrValidacionDatos;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class ControlIvrValidacionDatosImpl implements ControlIvrValidacionDatos {

	private ClienteDao clienteDao;
	private CodComercioDao codComercioDao;
	private PlasticoClienteDao plasticoClienteDao;
	private static Logger logger = Logger.getLogger(ControlIvrValidacionDatosImpl.class);
	/**
	 * Milliseconds to wait for the purchase reply: above the 10 seconds after which the server
	 * itself answers a slow transaction.
	 */
	private static final int TIEMPO_ESPERA_RESPUESTA = 30000;
	/**
	 * Only returned by its getter; the validar methods use the template built from it.
	 */
	private PlatformTransactionManager transactionManagerSpring;
	/**
	 * Built by setTransactionManagerSpring and null until that setter runs.
	 */
	private TransactionTemplate transactionTemplateSpring;

	public ClienteDao getClienteDao() {
		return clienteDao;
	}

	public void setClienteDao(ClienteDao clienteDao) {
		this.clienteDao = clienteDao;
	}

	public CodComercioDao getCodComercioDao() {
		return codComercioDao;
	}

	public void setCodComercioDao(CodComercioDao codComercioDao) {
		this.codComercioDao = codComercioDao;
	}

	public PlasticoClienteDao getPlasticoClienteDao() {
		return plasticoClienteDao;
	}

	public void setPlasticoClienteDao(PlasticoClienteDao plasticoClienteDao) {
		this.plasticoClienteDao = plasticoClienteDao;
	}

	/**
	 * De acuerdo a la version informada en el mensaje se debe solicitar al cliente Dao que busque
	 * el cliente.
	 * En caso de encontrarlo se debe enviar la respuesta de un mensaje ok.
	 * Si no lo encontraba se debe enviar la respuesta correspondiente
	 */
	@Override
	public void validar(final MensajeValDatosCliente mensajeValDatosCliente) {
		transactionTemplateSpring.execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						Cliente cliente = null;
						try {
							// Version "001" matches on document number and birth date, and "002"
							// on document number, the card number with "5049" prepended, and the
							// security code. Any other version leaves cliente null, so the answer
							// is "0".
							if (mensajeValDatosCliente.getVersion().equals("001")) {
								cliente = clienteDao.buscarCliente(
										mensajeValDatosCliente.getNroDoc(),
										mensajeValDatosCliente.getFechaNac());
							} else if (mensajeValDatosCliente.getVersion().equals("002")) {
								cliente = clienteDao.buscarCliente(
										mensajeValDatosCliente.getNroDoc(),
										"5049"+mensajeValDatosCliente.getNroTarjeta(),
										mensajeValDatosCliente.getCodSeguridad());
							}
							if (cliente != null) {
								mensajeValDatosCliente.setRespuesta(cliente.getIdCliente().toString());
							} else {
								mensajeValDatosCliente.setRespuesta("0");
							}
						} catch (ClienteException e) {
							// Only ClienteException is caught here; when it is, neither
							// setRespuesta call runs, so the message keeps whatever answer it had.
							logger.error(e.getMessage(), e);
						}
						return null;
					}
				}
		);

	}

	@Override
	public void validar(final MensajeValComercio mensajeValComercio) {
		transactionTemplateSpring.execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						try {
							// The merchant is looked up by code plus CUIT check digit, and the
							// answer is the stored merchant code as text.
							CodComercio comercio = codComercioDao.buscarCodComercio(mensajeValComercio.getCodCom(), mensajeValComercio.getDigitoCuit());
							if (comercio != null) {
								mensajeValComercio.setRespuesta(comercio.getCodComercio().toString());
							} else {
								mensajeValComercio.setRespuesta("0");
							}
						} catch (Exception e) {
							// Every exception is caught inside the callback, so execute returns
							// normally and does not roll back for it; the answer stays unset.
							logger.error(e.getMessage(), e);
						}
						return null;
					}
				}
		);
	}

	@Override
	public void validar(final MensajeValTarjeta mensajeValTarjeta) {
		transactionTemplateSpring.execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						try {
							// The card number gets the same "5049" prefix as in the client and
							// amount checks before the lookup.
							PlasticoCliente plastico = plasticoClienteDao.buscarPlastico(
									"5049"+mensajeValTarjeta.getNroTarjeta(),
									mensajeValTarjeta.getCodSeguridad(),
									mensajeValTarjeta.getNroDoc());
							if (plastico != null) {
								mensajeValTarjeta.setRespuesta(plastico.getIdPlasticocliente().toString());
							} else {
								mensajeValTarjeta.setRespuesta("0");
							}
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
						return null;
					}
				}
		);

	}

	@Override
	public void validar(final MensajeValMontoCompra mensajeValMontoCompra, boolean confirmacionCompra) {
		// false checks amount, installments and coupon through the DAO inside a transaction; true
		// sends the purchase to the local server and uses no DAO or transaction.
		if(!confirmacionCompra){
		transactionTemplateSpring.execute(
			new TransactionCallback() {
				public Object doInTransaction(TransactionStatus status) {
					try {
						String res = clienteDao.validarMontoCompraCliente(
								mensajeValMontoCompra.getIdCliente(),
								"5049"+mensajeValMontoCompra.getNroTarjeta(),
								mensajeValMontoCompra.getCodSeguridad(),
								mensajeValMontoCompra.getMonto(),
								mensajeValMontoCompra.getMontoCentavos(),
								mensajeValMontoCompra.getCuotas(),
								mensajeValMontoCompra.getCupon());
						// The DAO's string is stored unchanged; no "0" is substituted here.
						mensajeValMontoCompra.setRespuesta(res);
					} catch (Exception e) {
						logger.error(e.getMessage(), e);
					}
					return null;
				}
			}
		);
		
		} else{
			try{
				
				// Each format(new Date()) call reads the clock again, so the two timestamps in the
				// message can differ by a second.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmss");
				logger.info("Armando transaccion");
				// Literal fields and message values are joined in this order with no padding, so
				// each field's width comes only from the value supplied. The expiry date is cut at
				// characters 2-3 and 4-5, so it needs at least six characters; a shorter one
				// throws StringIndexOutOfBoundsException, which neither catch below handles.
				String transaccion =	"00102080200000030"+
										simpleDateFormat.format(new Date())+
										"0000"+
										mensajeValMontoCompra.getMonto()+
										mensajeValMontoCompra.getMontoCentavos()+
										"000000"+
										mensajeValMontoCompra.getCupon()+
										"032"+
										"00005049"+
										mensajeValMontoCompra.getNroTarjeta()+
										mensajeValMontoCompra.getFechaVencimientoTarjeta().substring(2, 4)+
										mensajeValMontoCompra.getFechaVencimientoTarjeta().substring(4, 6)+
										"00"+
										mensajeValMontoCompra.getCuotas()+
										"00"+
										"000000"+
										"000000000000"+
										mensajeValMontoCompra.getCodComercio()+
										"  "+
										"000000"+
										simpleDateFormat.format(new Date())+
										"111"+
										"0000000000000000000000000000000000000"+
										"00000000"+
										"0000"+
										"000000000000"+
										"0000000000"+
										"0000000000"; 
				
				logger.debug("Transaccion "+transaccion);
				logger.info("Conectando con transaccionador");
				// Port 5000 on the local host. A refused connection, or no answer within the read
				// timeout, is logged and the answer stays unset.
				Socket socket = new Socket("127.0.0.1",5000);
				try {
					socket.setSoTimeout(TIEMPO_ESPERA_RESPUESTA);
					// The text is encoded with the platform default charset.
					socket.getOutputStream().write(transaccion.getBytes());
					byte[] bytesRespuesta = new byte[70];
					// Read until the 70-byte buffer is full or the server closes the connection. The
					// response code is at characters 17-18 and the authorization code at 19-24.
					int leidos = 0;
					int n;
					while (leidos < bytesRespuesta.length
							&& (n = socket.getInputStream().read(bytesRespuesta, leidos, bytesRespuesta.length - leidos)) > 0) {
						leidos += n;
					}
					// Unread bytes stay zero, so a short single-byte reply still yields a
					// 70-character string, ending in NUL characters, and the substrings below stay
					// in range.
					String respuesta = new String(bytesRespuesta);
					
					String codigoRespuesta = respuesta.substring(17, 19);
					String codAutorizacion="000000";
					// Example: a reply with "00" at 17-18 and "123456" at 19-24 answers "123456";
					// any other code, such as "05", answers "000000".
					if (codigoRespuesta.equals("00")){
						codAutorizacion = respuesta.substring(19, 25);	
					}
					mensajeValMontoCompra.setRespuesta(codAutorizacion);
				} finally {
					// Runs even when the write, the read or the parsing throws.
					socket.close();
				}
				
			} catch (UnknownHostException e) {
				logger.error(e.getMessage(), e);
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			}
			 
		}
	}

	/**
	 * Not declared in ControlIvrValidacionDatos, so callers reach it only through this class; the
	 * DAO's result for document number and birth date is stored unchanged.
	 */
	public void validar(final MensajeValDenunciaTarjeta mensajeValDenunciaTarjeta) {
		transactionTemplateSpring.execute(
				new TransactionCallback() {
					public Object doInTransaction(TransactionStatus status) {
						try {
							String res = plasticoClienteDao.validarDenunciaPlastico(
									mensajeValDenunciaTarjeta.getNroDoc(),
									mensajeValDenunciaTarjeta.getFechaNac());
							mensajeValDenunciaTarjeta.setRespuesta(res);
						} catch (Exception e) {
							logger.error(e.getMessage(), e);
						}
						return null;
					}
				}
		);
	}

	public PlatformTransactionManager getTransactionManagerSpring() {
		return transactionManagerSpring;
	}

	/**
	 * Also rebuilds the template, so it has to run before any validar call; calling it again
	 * switches every later call to the new manager.
	 */
	public void setTransactionManagerSpring(PlatformTransactionManager transactionManagerSpring) {
		this.transactionManagerSpring = transactionManagerSpring;
		this.transactionTemplateSpring = new TransactionTemplate(transactionManagerSpring);
	}
}
