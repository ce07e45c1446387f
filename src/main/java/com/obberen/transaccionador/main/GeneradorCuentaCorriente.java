package com.obberen.transaccionador.main;

import com.obberen.transaccionador.exception.ConceptoDetalleTargetException;
import com.obberen.transaccionador.exception.CtaCteClienteException;
import com.obberen.transaccionador.exception.CtaCteComercioException;
import com.obberen.transaccionador.negocio.Concepto;
import com.obberen.transaccionador.negocio.ConceptoDetalle;
import com.obberen.transaccionador.negocio.ConceptoDetalleRegla;
import com.obberen.transaccionador.negocio.Contexto;
import com.obberen.transaccionador.negocio.CtaCteCliente;
import com.obberen.transaccionador.negocio.CtaCteComercio;
import com.obberen.transaccionador.negocio.ObjetoPersistente;
import com.obberen.transaccionador.negocio.Transaccion;
import com.obberen.transaccionador.negocio.TransaccionExtendida;
import com.obberen.transaccionador.reflect.CalculoGeneralComercio;
import com.obberen.transaccionador.reflect.ConsumoReflection;
import com.obberen.transaccionador.reflect.Reflection;
import com.obberen.transaccionador.reflect.ValidaImporte;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Timestamp;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.apache.log4j.Logger;
import org.springframework.dao.DataIntegrityViolationException;

/**
 * Servicio que genera la cuenta corriente basada en un <code>Concepto</code>, y su respectivo <code>ConceptoDetalle</code>, basado en la <code>Transaccion</code> pasada por parámetro.
 *
 */
public class GeneradorCuentaCorriente {
	private static Logger logger = Logger.getLogger(GeneradorCuentaCorriente.class);
	ObjetoPersistente objetoPersistente;

	/**
	 * Metodo principal. Ejecuta el generador de cuenta corriente. Genera el registro basado en los datos pasados como parametro.
	 *
	 * @param concepto
	 * @param conceptosDetalles
	 * @param transaccion
	 * @param contenedor
	 * @param objetoPersistente
	 * @return
	 */
	public static String generarCuentaCorriente(Concepto concepto, List conceptosDetalles, Transaccion transaccion,
			ContenedorService contenedor, ObjetoPersistente objetoPersistente) throws Exception
	{
		String result = null;
		try {
			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
			// Amount and price list are parsed from strings. A non-numeric value fails here, and
			// the method returns null without processing any detail.
			transaccionExt.setImporte(Double.valueOf(transaccion.getImporte()));
			transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));
			logger.info("Se ha agregado el ListaPrecio " + transaccion.getTipoCuota());
			// valido importe
			String clase = concepto.getClase();
			// Without a concept-level class, no ValidaImporte is produced and every detail
			// receives null as validaImp.
			if((clase != null) && (clase.compareTo("")!= 0)){
				Reflection reflection = null;
				reflection = new Reflection(clase, transaccionExt);
				ValidaImporte validaImporte = null;
				Connection conexion = Contexto.getDataSource().getConnection();
				try {
					validaImporte = reflection.ejecutar(conexion);
				} finally {
					conexion.close();
				}
				transaccionExt.setObj(validaImporte);
				// The interest log is written to a file named after the transaction id; the
				// returned File is ignored.
				if(validaImporte.getLogIntereses()!=null)
					GeneradorCuentaCorriente.guardarArchivo(validaImporte.getLogIntereses(),transaccion.getId().toString());
			}
			// The amount is used as is, without the division by 100 applied for devoluciones.
			double importeTransaccion = new Double(transaccion.getImporte());

			if(conceptosDetalles != null && !conceptosDetalles.isEmpty()){
				Iterator iter = conceptosDetalles.iterator();
				while(iter.hasNext()){
					ConceptoDetalle conceptoDetalle = (ConceptoDetalle) iter.next();

					int cantidadCuotas=1;

					// A non-numeric cantCuotas throws NumberFormatException. It is caught at the
					// end of the method, and the remaining details are skipped.
					if(conceptoDetalle.getImpacta().compareTo("C")==0){
						// debe procesarse tantas veces como la cantidad de cuotas que asigno el
						// cliente
						cantidadCuotas = Integer.parseInt(transaccion.getCantCuotas());

					}

					//caso especial del concepto detalle 178 (sellos)
					if(conceptoDetalle.getIdConceptoDetalle().intValue() == 178){

						// Only the first rule of detail 178 is used as the fixed class. With no
						// rules, clase keeps the concept's own class.
						List listaConceptosDetallesReglas = contenedor.getConceptoDetalleReglaService()
						.getConceptoDetalleReglaParaReflection(conceptoDetalle.getIdConceptoDetalle());
						if (listaConceptosDetallesReglas != null) {
							Iterator listaCDR = listaConceptosDetallesReglas.iterator();
							while (listaCDR.hasNext()) {
								ConceptoDetalleRegla regla = (ConceptoDetalleRegla) listaCDR.next();
								clase = regla.getClase();
								break;
							}//fin while
						}//fin if
						// Each detail of the concept with consumption code 209 is processed once,
						// as cuota 1, through that fixed class. The impacta flag and cantCuotas of
						// detail 178 play no part.
						Concepto conceptoAux = contenedor.getConceptoService().leerConceptoPorCodigoConsumo(new Long(209));

						logger.info("El idconcepto es: " + conceptoAux.getIdConcepto());

						Long idListaPrecioSellos=contenedor.getConceptoService().getIDListaPrecioDefecto(conceptoAux.getIdConcepto());
						logger.info("El idDe listaprecio sellos es: " + idListaPrecioSellos);

						Long idListaPrecioVersionSellos= contenedor.getConceptoService().getIDListaPrecioVersionDefecto(idListaPrecioSellos);
						logger.info("El idListaPrecioVersionSellos sellos es: " + idListaPrecioVersionSellos);

						List conceptosDetallesAux=contenedor.getTransaccionadorService().listarTodosDelConcepto(conceptoAux.getDescripcion());
						Iterator iterDetAux = conceptosDetallesAux.iterator();
						while(iterDetAux.hasNext()){
							ConceptoDetalle concep = (ConceptoDetalle) iterDetAux.next();
							// The detail's orden is the key for its percentage.
							Double porcentajeDeSello=  contenedor.getConceptoService().getPorcentajeSello(conceptoAux.getIdConcepto(), idListaPrecioVersionSellos, (long) concep.getOrden().intValue());
							logger.info("Porcentaje de Sellos " + porcentajeDeSello);
							// The percentage is stored on the shared transaccion right before each
							// call, so each detail runs with its own value. The last one stays on
							// the transaction afterwards.
							transaccion.setCampoAuxiliar(porcentajeDeSello);
							// calcularPorHijosConReflectionFija reads the concept-level
							// ValidaImporte, so this branch needs the concept to have a class.
							calcularPorHijosConReflectionFija(concep,1,transaccion,
									((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion, objetoPersistente,clase);
						}
					}else if(conceptoDetalle.getIdConceptoDetalle().intValue() == 867 || conceptoDetalle.getIdConceptoDetalle().intValue() == 868 || conceptoDetalle.getIdConceptoDetalle().intValue() == 869 || conceptoDetalle.getIdConceptoDetalle().intValue() == 870){
						// Ids 867 to 870 are processed once, as cuota 1, whatever their impacta
						// flag.
						calcularPorHijos(conceptoDetalle,1,transaccion,
								((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion, objetoPersistente);
					}else{
						//calculo aqui si corresponde por concepto una sola cuota o tantas como el parámetro lo defina
						for(int i=1; i<cantidadCuotas+1;i++){
							// Runs for cuotas 1 to cantidadCuotas inclusive; cantidadCuotas is 1
							// unless impacta is "C".
							calcularPorHijos(conceptoDetalle,i,transaccion,
									((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion, objetoPersistente);
						}

					}
					// The same first-cuota amount is set after each detail. Any failure here, such
					// as a concept without a class leaving the result null, is logged and
					// processing continues.
					try{
					//pongo el valor que se va a cobrar al cliente de cada uno. No graba este dato.
					transaccion.setImporteCuota(((ValidaImporte)transaccionExt.getObj()).getCapitalPorCuota()[0] + ((ValidaImporte)transaccionExt.getObj()).getInteresesCuotas()[0]);
					}catch(Exception e){
						logger.error(e, e);
					}
				}//fin while conceptos detalles
			}//fin if conceptos detalles vacio
		} catch (CtaCteClienteException e) {
			// Every exception is logged and thrown on, so the caller sees the failure; the first
			// failure ends the loop over details.
			logger.error(e.getMessage(),e);
			throw e;
		} catch (CtaCteComercioException e) {
			logger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw e;
		}

		// result is never assigned, so this returns null whenever it returns; the outcome shows in
		// the log and the records written.
		return result;

	}

	/**
	 * Metodo que genera los registros en cada nodo del concepto detalle
	 *
	 * @param conceptoDetalle es el concepto <code>padre</code> raiz del detalle.
	 * @param numeroCuota es el numero de la cuota.
	 * @param transaccion es la transacción recibida por parametro.
	 * @param validaImp resultado de la validacion del importe del concepto, puede ser null.
	 * @param contenedor contenedor de servicios.
	 * @throws Exception
	 */
	public static void calcularPorHijos(ConceptoDetalle conceptoDetalle,int numeroCuota, Transaccion transaccion,
			ValidaImporte validaImp, ContenedorService contenedor,double importe,ObjetoPersistente objetoPersistente) throws Exception{

		try {

			// The SQL check runs only for the first cuota. A failure throws a plain Exception,
			// which is not wrapped below and propagates to the entry point, where it stops the
			// remaining details.
			if(numeroCuota == 1){
				if(!contenedor.getConceptoDetalleTargetService().validarSql(conceptoDetalle.getIdConceptoDetalle()))
					throw new Exception("La validacion de sql ha fallado.");
			}

			double importeRegla=0;
			// A node whose rule list is null or empty writes nothing, since debeGrabar stays
			// false, but its children are still visited.
			boolean debeGrabar = false;
			Long codigoComercio = null;
			Timestamp fechaFacturacion = null;
			Timestamp fechaContable = null;
			Timestamp fechaFacturacionCliente = null;
			List listaConceptosDetallesReglas = contenedor.getConceptoDetalleReglaService().
			getConceptoDetalleReglaParaReflection(conceptoDetalle.getIdConceptoDetalle());
			if (listaConceptosDetallesReglas != null){
				Iterator listaCDR = listaConceptosDetallesReglas.iterator();
				// With several rules, each one overwrites the values below, so only the last rule
				// decides what is written. There is at most one record per node and cuota.
				while (listaCDR.hasNext()) {
					ConceptoDetalleRegla regla = (ConceptoDetalleRegla) listaCDR.next();
					String clase = regla.getClase();
					// Se encarga de validar si la transaccion debe o no ser procesada (valida los filtros)
					// y calcula el importe por ValidaImporte
					TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
					// A new wrapper is built per rule around the same transaccion. It carries the
					// cuota number, this node's base amount and the concept-level result when
					// there is one.
					transaccionExt.setIteraccion(numeroCuota);
					transaccionExt.setImporte(importe);
					logger.debug("El objeto valida Imp es " + validaImp);
					if(validaImp != null){
						transaccionExt.setObj(validaImp);
					}
					transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));
					Reflection reflection = new Reflection(clase, transaccionExt);
					ValidaImporte validaImporte = null;
					Connection conexion = Contexto.getDataSource().getConnection();
					try {
						validaImporte = reflection.ejecutar(conexion);
					} finally {
						conexion.close();
					}
					// aqui viene el resultado de la ejecucion del algoritmo particular
					debeGrabar = validaImporte.isValida();
					importeRegla = validaImporte.getImporte();
					logger.debug("el valor de debeGrabar es " + debeGrabar);
					// A missing or non-numeric commerce code leaves codigoComercio null instead of
					// failing.
					try{
						codigoComercio = new Long(validaImporte.getCodigoComercio());
					}catch(NullPointerException e){
						codigoComercio=null;
					}catch(java.lang.NumberFormatException e1){
						codigoComercio=null;
					}
					fechaContable = validaImporte.getFechaContable();
					fechaFacturacion = validaImporte.getFechaFacturacion();
					fechaFacturacionCliente = validaImporte.getFechaFacturacionCliente();
				}//fin while listaCDR
			}//fin if
			//actualiza la cuenta cliente o comercio, segun corresponda..
			impactarCtaCtes(transaccion, debeGrabar, conceptoDetalle,fechaContable,
					fechaFacturacion,
					codigoComercio,importeRegla, numeroCuota,contenedor, objetoPersistente);

			List hijos = contenedor.getTransaccionadorService().obtenerHijosDe(conceptoDetalle);
			// si no tiene hijos, fin del trayecto
			if(!hijos.isEmpty()){
				Iterator listaHijos = hijos.iterator();
				while(listaHijos.hasNext()){
					ConceptoDetalle tmp = (ConceptoDetalle) listaHijos.next();
					// Children run with the same cuota and the same concept-level ValidaImporte.
					// Their base amount is this node's importeRegla, not the transaction amount: a
					// root rule returning 150 on an amount of 1000 gives its children 150. A node
					// without rules passes 0.
					calcularPorHijos(tmp, numeroCuota, transaccion, validaImp,contenedor,importeRegla,objetoPersistente);
				}
			}
		} catch (ConceptoDetalleTargetException e) {
			logger.error(e.getMessage(), e);
			// Only ConceptoDetalleTargetException is wrapped in ExecutionException; other
			// exceptions pass through unchanged.
			throw  new ExecutionException(e);
		}
	}

	/**
	 * Metodo que actualiza la cuenta corriente, segun se trate de cliente o comercio.
	 *
	 * @param transaccion
	 * @param debeGrabar Flag que indica si debe crearse el registro en la cta cte.
	 * @param conceptoDetalle
	 * @param fechaContable
	 * @param fechaFacturacion
	 * @param codigoComercio
	 * @param importeRegla
	 * @param numeroCuota
	 * @param contenedor
	 * @param objetoPersistente
	 * @throws Exception
	 */
	public static void impactarCtaCtes(Transaccion transaccion,Boolean debeGrabar,
			ConceptoDetalle conceptoDetalle,Timestamp fechaContable,
			Timestamp fechaFacturacion,
			Long codigoComercio,Double importeRegla, int numeroCuota,ContenedorService contenedor, ObjetoPersistente objetoPersistente) throws Exception{
		//aqui actualizo la cuenta cliente o comercio, segun corresponda
		if(debeGrabar && conceptoDetalle.getTipo().equals("CL")){ //si es cta cte cliente
			// Tipo "CL" writes a client record and "CO" a commerce record. Any other tipo, or
			// debeGrabar false, writes nothing. debeGrabar is a Boolean that gets unboxed, so null
			// is not accepted.
			logger.debug("Se grabara en la cta cte cliente.");
			CtaCteCliente ctaCteCliente = new CtaCteCliente();
			ctaCteCliente.setEstadoImpacto(transaccion.getEstadoImpacto());
			ctaCteCliente.setCtacontabledebe(conceptoDetalle.getCtacontabledebe());
			ctaCteCliente.setCtacontablehaber(conceptoDetalle.getCtacontablehaber());
			ctaCteCliente.setFechaContable(fechaContable);
			ctaCteCliente.setFechaFacturacion(fechaFacturacion);
			ctaCteCliente.setIdConceptoDetalle(new Integer(conceptoDetalle.getIdConceptoDetalle().toString()));
			ctaCteCliente.setIdCliente(transaccion.getIdCliente());
			ctaCteCliente.setIdLiqCliente(null);
			ctaCteCliente.setIdOperador(new Long(1));
			ctaCteCliente.setIdOrigen(transaccion.getIdOrigen());
			ctaCteCliente.setIdParent(new Long(1));
			ctaCteCliente.setIdTranascciones(transaccion.getIdTransaccion());
			// new BigDecimal(double) keeps the exact binary value: 0.1 becomes
			// 0.1000000000000000055511151231257827021181583404541015625.
			BigDecimal imp = new BigDecimal(importeRegla.doubleValue());
			ctaCteCliente.setImporte(imp);
			ctaCteCliente.setNroCuota(new Integer(numeroCuota));
			ctaCteCliente.setContabilizado("N");
			ctaCteCliente.setSigno(conceptoDetalle.getSigno());
			ctaCteCliente.setTimestamp(new Timestamp(new Date().getTime()));
			// Ids 867 and 868 record a single cuota. Every other id, including 869 and 870,
			// records the transaction's cuota count.
			if(conceptoDetalle.getIdConceptoDetalle().intValue() == 867 || conceptoDetalle.getIdConceptoDetalle().intValue() == 868){
				ctaCteCliente.setCantidadDeCuotas(1);
			}else{
				ctaCteCliente.setCantidadDeCuotas(transaccion.getCantidadDeCuotas());
			}
			ctaCteCliente.setIdAdicional(transaccion.getIdAdicional());
			ctaCteCliente.setNroPlastico(transaccion.getNroPlastico());
			ctaCteCliente.setCodPosnet(transaccion.getCodPosnet());
			try {
				objetoPersistente.grabarCtaCteCliente(contenedor,ctaCteCliente);
			} catch (DataIntegrityViolationException e) {
				e.printStackTrace();
				// Only the message survives in the rethrown exception; the original stack trace
				// goes to standard error.
				throw new Exception(e.getMessage());
			}
		}
		// This is a separate check rather than an else, but a tipo cannot match both, so at most
		// one record is written per call.
		if(debeGrabar && conceptoDetalle.getTipo().equals("CO")){ //si es cta cte comercio
			CtaCteComercio ctaCteComercio = new CtaCteComercio();
			ctaCteComercio.setEstadoImpacto(transaccion.getEstadoImpacto());
			ctaCteComercio.setCtacontabledebe(conceptoDetalle.getCtacontabledebe());
			ctaCteComercio.setCtacontablehaber(conceptoDetalle.getCtacontablehaber());
			ctaCteComercio.setFechaContable(fechaContable);
			ctaCteComercio.setFechaFacturacion(fechaFacturacion);
			ctaCteComercio.setIdConceptoDetalle(new Integer(conceptoDetalle.getIdConceptoDetalle().toString()));
			// Comes from the rule result; null when the rule gave no usable commerce code.
			ctaCteComercio.setIdCodComercio(codigoComercio);
			ctaCteComercio.setIdLiqComercio(null);
			ctaCteComercio.setIdOperador(new Long(1));
			ctaCteComercio.setIdOrigen(transaccion.getIdOrigen());
			ctaCteComercio.setIdParent(new Long(0));
			ctaCteComercio.setContabilizado("N");
			logger.debug("id transacciones " +transaccion.getIdTransaccion());
			ctaCteComercio.setIdTranascciones(transaccion.getIdTransaccion());
			BigDecimal imp = new BigDecimal(importeRegla.doubleValue());
			ctaCteComercio.setImporte(imp);
			ctaCteComercio.setNroCuota(new Integer(numeroCuota));
			ctaCteComercio.setSigno(conceptoDetalle.getSigno());
			ctaCteComercio.setTimestamp(new Timestamp(new Date().getTime()));
			ctaCteComercio.setCantidadCuotasCliente(transaccion.getCantidadDeCuotas());
			// planCuotas must be numeric, otherwise NumberFormatException is thrown before the
			// record is saved.
			ctaCteComercio.setPlan(new Integer(transaccion.getPlanCuotas()));
			try {
				objetoPersistente.grabarCtaCteComercio(contenedor,ctaCteComercio);
			} catch (DataIntegrityViolationException e) {
				e.printStackTrace();
				throw new Exception(e.getMessage());
			}
		}
	}

	/**
	 * Metodo interno. Verifica si la fecha actual se encuentra dentro del rango de fechas de vigencia del <code>ConceptoDetalle</code>
	 *
	 * @param conceptoAux conceptoDetalle
	 * @param fechaActual fecha a verificar; si es null se usa la fecha actual
	 * @return
	 */
	private static boolean validarVigencia(ConceptoDetalle conceptoAux, Timestamp fechaActual) {
		// Both bounds are exclusive: a date equal to fechavigenciadesde or to fechavigenciahasta
		// is not in force. A null fechavigenciahasta leaves the range open. A null detail returns
		// false and logs; an out-of-range date returns false without logging.
		boolean result = false;
        if (conceptoAux != null) {
            // A null date means now.
            fechaActual = fechaActual == null ? new Timestamp(new java.util.Date().getTime()) : fechaActual;
            if (fechaActual.after(conceptoAux.getFechavigenciadesde()) &&
        	    (conceptoAux.getFechavigenciahasta() == null || fechaActual.before(conceptoAux.getFechavigenciahasta()))) {
                result = true;
            }
        } else {
            logger.debug("La fecha de la transaccion se encuentra fuera de los limites de las fechas del concepto. No se puede realizar la transaccion.");
        }
        return result;
    }

	/**
	 * Simulates the average cuota value without writing. It sums every cuota of every detail and
	 * returns the average with the concept's tea.
	 */
	public static String simularCuentaCorriente(Concepto concepto, List conceptosDetalles, Transaccion transaccion,
			ContenedorService contenedor, ObjetoPersistente objetoPersistente)
	{
		String result = null;
		try {
			Double imporTotalSumarizado;
			double tea = 0;
			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
			transaccionExt.setImporte(Double.valueOf(transaccion.getImporte()));
			transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));
			logger.info("Simulando valor cuota");

			// valido importe
			String clase = concepto.getClase();
			if((clase != null) && (clase.compareTo("")!= 0)){

				Reflection reflection = null;
				reflection = new Reflection(clase, transaccionExt);
				ValidaImporte validaImporte = null;

				Connection conexion = Contexto.getDataSource().getConnection();
				try {
					validaImporte = reflection.ejecutar(conexion);
					// tea comes only from the concept-level calculation and stays 0 when the concept
					// has no class.
					tea = validaImporte.getTeaCliente();

				} finally {
					conexion.close();
				}
				transaccionExt.setObj(validaImporte);
			}
			double importeTransaccion = new Double(transaccion.getImporte());
			double valorPromedio;
			if(conceptosDetalles != null && !conceptosDetalles.isEmpty()){

				// The running total starts once for the whole list, not per detail, so with
				// several details each average also contains the earlier details' amounts.
				imporTotalSumarizado = new Double(0);

				Iterator iter = conceptosDetalles.iterator();
				while(iter.hasNext()){
					ConceptoDetalle conceptoDetalle = (ConceptoDetalle) iter.next();

					int cantidadCuotas;

					// Here every detail runs cantCuotas times, regardless of its impacta flag, and
					// no detail id gets special handling. A count of 0 skips the loop and the
					// average becomes NaN or Infinity instead of raising an exception.
					cantidadCuotas=Integer.parseInt(transaccion.getCantCuotas());


					for(int i=1; i<cantidadCuotas+1;i++){
						imporTotalSumarizado = new Double(imporTotalSumarizado.doubleValue() + simularPorHijos(conceptoDetalle,i,transaccion,
								((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion).doubleValue());

					}

					valorPromedio = imporTotalSumarizado/cantidadCuotas;

					// Rounds to two decimals with Math.rint, which rounds halves to even: 123.456
					// gives 123.46, while 0.125 gives 0.12.
					valorPromedio = Math.rint(valorPromedio*100)/100;

					// The result has the form "average|tea", for example "1234.56|0.0" when the
					// concept has no class. It is overwritten for each detail, so only the last
					// detail's value is returned. An empty list returns null.
					result = valorPromedio + "|" + tea;

				}
			}

		} catch (CtaCteClienteException e) {
			logger.error(e.getMessage(),e);
		} catch (CtaCteComercioException e) {
			logger.error(e.getMessage(),e);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		return result;

	}

	/**
	 * Returns the amount for one cuota of this subtree: the node's last rule amount plus its
	 * children's. Every node counts, whatever its tipo or the rule's isValida result, and nothing
	 * is written.
	 */
	public static Double simularPorHijos(ConceptoDetalle conceptoDetalle,int numeroCuota, Transaccion transaccion,
			ValidaImporte validaImp, ContenedorService contenedor,double importe) throws Exception{

		Double importeTotalCuota = new Double(0);
		try {
			if(numeroCuota == 1){
				if(!contenedor.getConceptoDetalleTargetService().validarSql(conceptoDetalle.getIdConceptoDetalle()))
					throw new Exception("La validacion de sql ha fallado.");
			}

			double importeRegla=0;
			Timestamp fechaFacturacion = null;
			Timestamp fechaContable = null;


			List listaConceptosDetallesReglas = contenedor.getConceptoDetalleReglaService().
			getConceptoDetalleReglaParaReflection(conceptoDetalle.getIdConceptoDetalle());
			if (listaConceptosDetallesReglas != null){
				Iterator listaCDR = listaConceptosDetallesReglas.iterator();
				while (listaCDR.hasNext()) {
					ConceptoDetalleRegla regla = (ConceptoDetalleRegla) listaCDR.next();
					String clase = regla.getClase();

					// Se encarga de validar si la transaccion debe o no ser procesada (valida los filtros)
					// y calcula el importe por ValidaImporte
					TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
					transaccionExt.setIteraccion(numeroCuota);
					transaccionExt.setImporte(importe);

					logger.debug("El objeto valida Imp es " + validaImp);
					if(validaImp != null)
						{
						transaccionExt.setObj(validaImp);
					}
					transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));

					Reflection reflection = new Reflection(clase, transaccionExt);
					ValidaImporte validaImporte = null;

					Connection conexion = Contexto.getDataSource().getConnection();
					try {
						validaImporte = reflection.ejecutar(conexion);
					} finally {
						conexion.close();
					}

					importeRegla = validaImporte.getImporte();

					// Overwritten per rule, so only the last rule's amount counts.
					importeTotalCuota = importeRegla;
				}//while hay regla
			   } //si hay reglas

			List hijos = contenedor.getTransaccionadorService().obtenerHijosDe(conceptoDetalle);
			// si no tiene hijos, fin del trayecto
			if(!hijos.isEmpty()){
				Iterator listaHijos = hijos.iterator();
				while(listaHijos.hasNext()){
					ConceptoDetalle tmp = (ConceptoDetalle) listaHijos.next();
					// Children start from this node's amount, which is 0 when it has no rules.
					importeTotalCuota = importeTotalCuota + simularPorHijos(tmp, numeroCuota, transaccion, validaImp,contenedor, importeRegla);
				}

				return importeTotalCuota;
			}
			else
			{
			return importeTotalCuota;
			}
		} catch (ConceptoDetalleTargetException e) {
			logger.error(e.getMessage(), e);
			throw  new ExecutionException(e);
		}
	}

	/**
	 * Metodo principal. Ejecuta el generador de cuenta corriente. Genera el registro basado en los datos pasados como parametro.
	 * Esta preparado para procesar cada uno de los auxiliares en forma individual.
	 *
	 * @param concepto
	 * @param conceptosDetalles
	 * @param transaccion
	 * @param contenedor
	 * @param objetoPersistente
	 * @return
	 */
	public static String generarCuentaCorrienteAuxiliares(Concepto concepto, List conceptosDetalles, Transaccion transaccion,
			ContenedorService contenedor, ObjetoPersistente objetoPersistente)
	{
		String result = null;
		try {
			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
			transaccionExt.setImporte(Double.valueOf(transaccion.getImporte()));
			transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));
			logger.debug("Se ha agregado el ListaPrecio " + transaccion.getTipoCuota());
			// valido importe

			String clase = concepto.getClase();
			if((clase != null) && (clase.compareTo("")!= 0)){
				Reflection reflection = null;
				reflection = new Reflection(clase, transaccionExt);
				ValidaImporte validaImporte = null;
				Connection conexion = Contexto.getDataSource().getConnection();
				try {
					validaImporte = reflection.ejecutar(conexion);
				} finally {
					conexion.close();
				}
				transaccionExt.setObj(validaImporte);
			}
			double importeTransaccion = new Double(transaccion.getImporte());

			if(conceptosDetalles != null && !conceptosDetalles.isEmpty()){
				Iterator iter = conceptosDetalles.iterator();
				while(iter.hasNext()){
					ConceptoDetalle conceptoDetalle = (ConceptoDetalle) iter.next();

					int cantidadCuotas=1;

					if(conceptoDetalle.getImpacta().compareTo("C")==0){
						// debe procesarse tantas veces como la cantidad de cuotas que asigno el
						// cliente
						cantidadCuotas = Integer.parseInt(transaccion.getCantCuotas());
					}
					// Unlike generarCuentaCorriente, no detail id gets special handling and
					// importeCuota is not set.
					for(int i=1; i<cantidadCuotas+1;i++){
						calcularPorHijosLiquidacion(conceptoDetalle,i,transaccion,
								((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion, objetoPersistente);
					}


				}//fin while conceptos detalles
			}//fin if conceptos detalles vacio
		} catch (CtaCteClienteException e) {
			logger.error(e.getMessage(),e);
		} catch (CtaCteComercioException e) {
			logger.error(e.getMessage(),e);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		return result;

	}


	/**
	 * Metodo que genera los registros en cada nodo del concepto detalle
	 *
	 * @param conceptoDetalle es el concepto <code>padre</code> raiz del detalle.
	 * @param numeroCuota es el numero de la cuota.
	 * @param transaccion es la transacción recibida por parametro.
	 * @param validaImp resultado de la validacion del importe del concepto, puede ser null.
	 * @param contenedor contenedor de servicios.
	 * @throws Exception
	 */
	public static void calcularPorHijosLiquidacion(ConceptoDetalle conceptoDetalle,int numeroCuota, Transaccion transaccion,
			ValidaImporte validaImp, ContenedorService contenedor,double importe,ObjetoPersistente objetoPersistente) throws Exception{

		try {

			if(numeroCuota == 1){
				if(!contenedor.getConceptoDetalleTargetService().validarSql(conceptoDetalle.getIdConceptoDetalle())){
					logger.warn("La validacion de sql ha fallado.");
					throw new Exception("La validacion de sql ha fallado.");
				}
			}

			double importeRegla=0;
			// Starts true, so even a node with no rules is written, with importe 0 and null dates.
			boolean debeGrabar = true;
			Long codigoComercio = null;
			Timestamp fechaFacturacion = null;
			Timestamp fechaContable = null;



			List listaConceptosDetallesReglas = contenedor.getConceptoDetalleReglaService().
			getConceptoDetalleReglaParaReflection(conceptoDetalle.getIdConceptoDetalle());
			if (listaConceptosDetallesReglas != null){
				Iterator listaCDR = listaConceptosDetallesReglas.iterator();
				while (listaCDR.hasNext()) {
					ConceptoDetalleRegla regla = (ConceptoDetalleRegla) listaCDR.next();
					String clase = regla.getClase();
					// Se encarga de validar si la transaccion debe o no ser procesada (valida los filtros)
					// y calcula el importe por ValidaImporte
					TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
					transaccionExt.setIteraccion(numeroCuota);
					transaccionExt.setImporte(importe);

					logger.debug("El objeto valida Imp es " + validaImp);
					if(validaImp != null){
						transaccionExt.setObj(validaImp);
					}
					transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));

					Reflection reflection = new Reflection(clase, transaccionExt);
					ValidaImporte validaImporte = null;
					Connection conexion = Contexto.getDataSource().getConnection();
					try {
						validaImporte = reflection.ejecutar(conexion);
					} finally {
						conexion.close();
					}
					// aqui viene el resultado de la ejecucion del algoritmo particular
					debeGrabar = true;
					// Unlike calcularPorHijos, the rule's isValida is not consulted, so every CL
					// or CO node is written. The record's billing date is the current time.
					importeRegla = validaImporte.getImporte();
					logger.debug("el valor de debeGrabar es " + debeGrabar);
					try{
						codigoComercio = new Long(validaImporte.getCodigoComercio());
					}catch(NullPointerException e){
						codigoComercio=null;
					}catch(java.lang.NumberFormatException e1){
						codigoComercio=null;
					}
					fechaContable = validaImporte.getFechaContable();
					fechaFacturacion = validaImporte.getFechaFacturacion();

				}//fin while listaCDR
			}//fin if


			//actualiza la cuenta cliente o comercio, segun corresponda..
			impactarCtaCtes(transaccion, debeGrabar, conceptoDetalle,fechaContable, new Timestamp(new Date().getTime()),codigoComercio,importeRegla, numeroCuota,contenedor,objetoPersistente);

			if(debeGrabar && conceptoDetalle.getTipo().equals("CO")){
			}


			List hijos = contenedor.getTransaccionadorService().obtenerHijosDe(conceptoDetalle);
			// si no tiene hijos, fin del trayecto
			if(!hijos.isEmpty()){
				Iterator listaHijos = hijos.iterator();
				while(listaHijos.hasNext()){
					ConceptoDetalle tmp = (ConceptoDetalle) listaHijos.next();
					// Children are handled by this same method, with this node's importeRegla as
					// their base.
					calcularPorHijosLiquidacion(tmp, numeroCuota, transaccion, validaImp,contenedor,importeRegla,objetoPersistente);
				}
			}
		} catch (ConceptoDetalleTargetException e) {
			logger.error(e.getMessage(), e);
			throw  new ExecutionException(e);
		}
	}

	/**
	 * Like calcularPorHijos for a single node, but it runs the given class instead of the node's
	 * configured rules and always writes a CL or CO record.
	 */
	public static void calcularPorHijosConReflectionFija(ConceptoDetalle conceptoDetalle,int numeroCuota, Transaccion transaccion,
			ValidaImporte validaImp, ContenedorService contenedor,double importe,ObjetoPersistente objetoPersistente,String clase) throws Exception{

		try {

			if(numeroCuota == 1){
				if(!contenedor.getConceptoDetalleTargetService().validarSql(conceptoDetalle.getIdConceptoDetalle())){
					logger.warn("La validacion de sql ha fallado.");
					throw new Exception("La validacion de sql ha fallado.");
				}
			}

			double importeRegla=0;
			boolean debeGrabar = false;
			Long codigoComercio = null;
			Timestamp fechaFacturacion = null;
			Timestamp fechaContable = null;
			Timestamp fechaFacturacionCliente = null;

			// Se encarga de validar si la transaccion debe o no ser procesada (valida los filtros)
			// y calcula el importe por ValidaImporte
			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
			transaccionExt.setIteraccion(numeroCuota);
			// validaImp must be non-null, since it is read here before any check.
			transaccionExt.setTotalIntereses(validaImp.getTotalDelInteres());

			logger.info("El objeto valida Imp es " + validaImp);
			if(validaImp != null){
				transaccionExt.setObj(validaImp);
			}
			transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));

			Reflection reflection = new Reflection(clase, transaccionExt);
			ValidaImporte validaImporte = null;
			Connection conexion = Contexto.getDataSource().getConnection();
			try {
				validaImporte = reflection.ejecutar(conexion);
			} finally {
				conexion.close();
			}
			// aqui viene el resultado de la ejecucion del algoritmo particular
			debeGrabar = true;
			importeRegla = validaImporte.getImporte();
			logger.debug("el valor de debeGrabar es " + debeGrabar);
			try{
				codigoComercio = new Long(validaImporte.getCodigoComercio());
			}catch(NullPointerException e){
				codigoComercio=null;
			}catch(java.lang.NumberFormatException e1){
				codigoComercio=null;
			}
			fechaContable = validaImporte.getFechaContable();
			fechaFacturacion = validaImporte.getFechaFacturacion();
			fechaFacturacionCliente = validaImporte.getFechaFacturacionCliente();

			//actualiza la cuenta cliente o comercio, segun corresponda..
			impactarCtaCtes(transaccion, debeGrabar, conceptoDetalle,fechaContable, fechaFacturacion,codigoComercio,importeRegla,
					numeroCuota,contenedor,objetoPersistente);

			List hijos = contenedor.getTransaccionadorService().obtenerHijosDe(conceptoDetalle);
			// si no tiene hijos, fin del trayecto
			if(!hijos.isEmpty()){
				Iterator listaHijos = hijos.iterator();
				while(listaHijos.hasNext()){
					ConceptoDetalle tmp = (ConceptoDetalle) listaHijos.next();
					// Children use their own configured rules through calcularPorHijos, not the
					// fixed class.
					calcularPorHijos(tmp, numeroCuota, transaccion, validaImp,contenedor,importeRegla,objetoPersistente);
				}
			}
		} catch (ConceptoDetalleTargetException e) {
			logger.error(e.getMessage(), e);
			throw  new ExecutionException(e);
		}
	}

	/**
	 * Basado en generarCuentaCorriente, pero solo simula el calculo, no impacta la cuenta corriente.
	 */

	public static Double simularGenerarCuentaCorriente(Concepto concepto, List conceptosDetalles, Transaccion transaccion,
			ContenedorService contenedor, ObjetoPersistente objetoPersistente) throws Exception
	{
		// Starts at 0.0, which is returned for an empty list. An exception is logged and thrown
		// on, so no partial sum is returned.
		Double result = new Double(0.0);
		try {
			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
			transaccionExt.setImporte(Double.valueOf(transaccion.getImporte()));
			transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));

			// valido importe
			String clase = concepto.getClase();
			if((clase != null) && (clase.compareTo("")!= 0)){
				Reflection reflection = null;
				reflection = new Reflection(clase, transaccionExt);
				ValidaImporte validaImporte = null;
				Connection conexion = Contexto.getDataSource().getConnection();
				try {
					validaImporte = reflection.ejecutar(conexion);
				} finally {
					conexion.close();
				}
				transaccionExt.setObj(validaImporte);
			}
			double importeTransaccion = new Double(transaccion.getImporte());

			if(conceptosDetalles != null && !conceptosDetalles.isEmpty()){
				Iterator iter = conceptosDetalles.iterator();
				while(iter.hasNext()){
					ConceptoDetalle conceptoDetalle = (ConceptoDetalle) iter.next();

					int cantidadCuotas=1;

					if(conceptoDetalle.getImpacta().compareTo("C")==0){
						// debe procesarse tantas veces como la cantidad de cuotas que asigno el
						// cliente
						cantidadCuotas = Integer.parseInt(transaccion.getCantCuotas());

					}

					//caso especial del concepto detalle 178 (sellos)
					if(conceptoDetalle.getIdConceptoDetalle().intValue() == 178){

						List listaConceptosDetallesReglas = contenedor.getConceptoDetalleReglaService()
						.getConceptoDetalleReglaParaReflection(conceptoDetalle.getIdConceptoDetalle());
						if (listaConceptosDetallesReglas != null) {
							Iterator listaCDR = listaConceptosDetallesReglas.iterator();
							while (listaCDR.hasNext()) {
								ConceptoDetalleRegla regla = (ConceptoDetalleRegla) listaCDR.next();
								clase = regla.getClase();
								break;
							}//fin while
						}//fin if
						Concepto conceptoAux = contenedor.getConceptoService().leerConceptoPorCodigoConsumo(new Long(209));

						Long idListaPrecioSellos=contenedor.getConceptoService().getIDListaPrecioDefecto(conceptoAux.getIdConcepto());

						Long idListaPrecioVersionSellos= contenedor.getConceptoService().getIDListaPrecioVersionDefecto(idListaPrecioSellos);


						List conceptosDetallesAux=contenedor.getTransaccionadorService().listarTodosDelConcepto(conceptoAux.getDescripcion());
						Iterator iterDetAux = conceptosDetallesAux.iterator();

						while(iterDetAux.hasNext()){
							ConceptoDetalle concep = (ConceptoDetalle) iterDetAux.next();

							Double porcentajeDeSello=  contenedor.getConceptoService().getPorcentajeSello(conceptoAux.getIdConcepto(), idListaPrecioVersionSellos, (long) concep.getOrden().intValue());
							transaccion.setCampoAuxiliar(porcentajeDeSello);
							// Each detail of that concept adds its cuota-1 amount to the total.
							result = result + simularCalcularPorHijosConReflectionFija(concep,1,transaccion,
									((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion, objetoPersistente,clase);

						}
					}else if(conceptoDetalle.getIdConceptoDetalle().intValue() == 867 || conceptoDetalle.getIdConceptoDetalle().intValue() == 868){
						// Ids 867 and 868 are subtracted from the total, once as cuota 1. Here 869
						// and 870 go through the general branch.
						result = result - simularCalcularPorHijos(conceptoDetalle,1,transaccion,
								((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion, objetoPersistente);
					}else{
						//simulo aqui si corresponde por concepto una sola cuota o tantas como el parámetro lo defina
						for(int i=1; i<cantidadCuotas+1;i++){
							result = result +simularCalcularPorHijos(conceptoDetalle,i,transaccion,
									((ValidaImporte)transaccionExt.getObj()),contenedor, importeTransaccion, objetoPersistente);
						}

					}
					try{
					//pongo el valor que se va a cobrar al cliente de cada uno.
					transaccion.setImporteCuota(((ValidaImporte)transaccionExt.getObj()).getCapitalPorCuota()[0] + ((ValidaImporte)transaccionExt.getObj()).getInteresesCuotas()[0]);
					}catch(Exception e){
						logger.error(e, e);
					}
				}//fin while conceptos detalles
			}//fin if conceptos detalles vacio
		} catch (CtaCteClienteException e) {
			logger.error(e.getMessage(),e);
			throw e;
		} catch (CtaCteComercioException e) {
			logger.error(e.getMessage(),e);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw e;
		}

		return result;

	}

	/**
	 *  Basado en Calcular por Hijos pero simulado el calculo
	 */
	public static Double simularCalcularPorHijos(ConceptoDetalle conceptoDetalle,int numeroCuota, Transaccion transaccion,
			ValidaImporte validaImp, ContenedorService contenedor,double importe,ObjetoPersistente objetoPersistente) throws Exception{
		Double result = new Double(0.0);
		try {

			if(numeroCuota == 1){
				if(!contenedor.getConceptoDetalleTargetService().validarSql(conceptoDetalle.getIdConceptoDetalle()))
					throw new Exception("La validacion de sql ha fallado en metodo [simularCalcularPorHijos].");
			}

			double importeRegla=0;
			boolean debeGrabar = false;
			Long codigoComercio = null;

			List listaConceptosDetallesReglas = contenedor.getConceptoDetalleReglaService().
			getConceptoDetalleReglaParaReflection(conceptoDetalle.getIdConceptoDetalle());
			if (listaConceptosDetallesReglas != null){
				Iterator listaCDR = listaConceptosDetallesReglas.iterator();
				while (listaCDR.hasNext()) {
					ConceptoDetalleRegla regla = (ConceptoDetalleRegla) listaCDR.next();
					String clase = regla.getClase();
					// Se encarga de validar si la transaccion debe o no ser procesada (valida los filtros)
					// y calcula el importe por ValidaImporte
					TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
					transaccionExt.setIteraccion(numeroCuota);
					transaccionExt.setImporte(importe);

					logger.debug("El objeto valida Imp es " + validaImp);
					if(validaImp != null){
						transaccionExt.setObj(validaImp);
					}
					transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));

					Reflection reflection = new Reflection(clase, transaccionExt);
					ValidaImporte validaImporte = null;
					Connection conexion = Contexto.getDataSource().getConnection();
					try {
						validaImporte = reflection.ejecutar(conexion);
					} finally {
						conexion.close();
					}
					// aqui viene el resultado de la ejecucion del algoritmo particular
					debeGrabar = validaImporte.isValida();
					importeRegla = validaImporte.getImporte();
					logger.debug("el valor de debeGrabar es " + debeGrabar);
					try{
						codigoComercio = new Long(validaImporte.getCodigoComercio());
					}catch(NullPointerException e){
						codigoComercio=null;
					}catch(java.lang.NumberFormatException e1){
						codigoComercio=null;
					}
				}//fin while listaCDR
			}//fin if listaConceptosDetallesReglas

			//simulo aqui actualizo la cuenta cliente, segun corresponda
			if(debeGrabar && conceptoDetalle.getTipo().equals("CL")){ //si es cta cte cliente
				// Only CL nodes that the last rule marked valid add to the total. CO nodes add
				// nothing, but their children are still visited with their amount as base.
				result = result + importeRegla;
			}

			List hijos = contenedor.getTransaccionadorService().obtenerHijosDe(conceptoDetalle);

			// si no tiene hijos, fin del trayecto
			if(!hijos.isEmpty()){
				Iterator listaHijos = hijos.iterator();
				while(listaHijos.hasNext()){
					ConceptoDetalle tmp = (ConceptoDetalle) listaHijos.next();
					result = result + simularCalcularPorHijos(tmp, numeroCuota, transaccion, validaImp,contenedor,importeRegla,objetoPersistente);
				}
				return result;
			}else{
				return result;
			}

		} catch (ConceptoDetalleTargetException e) {
			logger.error(e.getMessage(), e);
			throw  new ExecutionException(e);
		}
	}

	/**
	 * Simulated counterpart of calcularPorHijosConReflectionFija. The node counts whenever it is
	 * CL, and children are summed through simularCalcularPorHijos with their own rules.
	 */
	public static Double simularCalcularPorHijosConReflectionFija(ConceptoDetalle conceptoDetalle,int numeroCuota, Transaccion transaccion,
			ValidaImporte validaImp, ContenedorService contenedor,double importe,ObjetoPersistente objetoPersistente,String clase) throws Exception{
		Double result = new Double(0.0);

		try {
			if(numeroCuota == 1){
				if(!contenedor.getConceptoDetalleTargetService().validarSql(conceptoDetalle.getIdConceptoDetalle())){
					logger.warn("La validacion de sql ha fallado.");
					throw new Exception("La validacion de sql ha fallado.");
				}
			}

			double importeRegla=0;
			boolean debeGrabar = false;
			Long codigoComercio = null;

			// Se encarga de validar si la transaccion debe o no ser procesada (valida los filtros)
			// y calcula el importe por ValidaImporte
			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
			transaccionExt.setIteraccion(numeroCuota);
			// validaImp must be non-null, since it is read here before any check.
			transaccionExt.setTotalIntereses(validaImp.getTotalDelInteres());

			logger.info("El objeto valida Imp es " + validaImp);
			if(validaImp != null){
				transaccionExt.setObj(validaImp);
			}
			transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));

			Reflection reflection = new Reflection(clase, transaccionExt);
			ValidaImporte validaImporte = null;
			Connection conexion = Contexto.getDataSource().getConnection();
			try {
				validaImporte = reflection.ejecutar(conexion);
			} finally {
				conexion.close();
			}
			// aqui viene el resultado de la ejecucion del algoritmo particular
			debeGrabar = true;
			importeRegla = validaImporte.getImporte();
			logger.debug("el valor de debeGrabar es " + debeGrabar);
			try{
				codigoComercio = new Long(validaImporte.getCodigoComercio());
			}catch(NullPointerException e){
				codigoComercio=null;
			}catch(java.lang.NumberFormatException e1){
				codigoComercio=null;
			}

			//simulo aqui actualizo la cuenta cliente, segun corresponda
			if(debeGrabar && conceptoDetalle.getTipo().equals("CL")){ //si es cta cte cliente
				result = result + importeRegla;
			}

			List hijos = contenedor.getTransaccionadorService().obtenerHijosDe(conceptoDetalle);
			// si no tiene hijos, fin del trayecto
			if(!hijos.isEmpty()){
				Iterator listaHijos = hijos.iterator();
				while(listaHijos.hasNext()){
					ConceptoDetalle tmp = (ConceptoDetalle) listaHijos.next();
					result = result + simularCalcularPorHijos(tmp, numeroCuota, transaccion, validaImp,contenedor,importeRegla,objetoPersistente);
				}
				return result;
			}else{
				return result;
			}
		} catch (ConceptoDetalleTargetException e) {
			logger.error(e.getMessage(), e);
			throw  new ExecutionException(e);
		}
	}

	/**
	 * Writes the text to "<idTrans>.txt" under a fixed server folder, in one subfolder per month
	 * in MM-yyyy form. A second write for the same id in the same month replaces the file. Errors
	 * are only logged; the returned File points at the intended path whether or not it was
	 * written.
	 */
	public static File guardarArchivo(String archivo,String idTrans){
		String pathArchivo = "";
		String nombreArchivo = "";

		Format dateFormat = new SimpleDateFormat("MM-yyyy");
		String fecha = dateFormat.format(new Date());
		try {

			nombreArchivo = idTrans + ".txt";

			pathArchivo = "/usr/local/apache-tomcat-6.0.20/webapps/archivos/Detalle Calculo Intereses/"+fecha;
			// mkdirs also creates missing parents. Its result is ignored, so a failure surfaces as
			// an IOException when writing.
			crearEstructuraDirectoriosCompleta(pathArchivo);
			grabarArchivo(archivo, pathArchivo + "/" + nombreArchivo);

		} catch (IOException e) {
			logger.error(e.getMessage());
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		File archivoTxt = new File( pathArchivo + "/" + nombreArchivo);
		return archivoTxt;

	}
	public static void crearEstructuraDirectoriosCompleta(String path){
		File archivo = new File(path);
		archivo.mkdirs();
	}

	/**
	 * Replaces any existing file and uses the platform's default character encoding.
	 */
	public static void grabarArchivo(String contenido, String path) throws IOException{
		// A writer of this call's own, so concurrent calls never share one.
		FileWriter fw = new FileWriter(path);
		fw.write(contenido);
		fw.flush();
		fw.close();
	}

	/**
	 * Writes one record per detail directly, without rules, children or cuotas, and always returns
	 * null.
	 */
	public static String generarCuentaCorrienteDevolucion(List conceptosDetalles, Transaccion transaccion,
			ContenedorService contenedor, ObjetoPersistente objetoPersistente)
	{
		String result = null;
		try {

			TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
			// The wrapper keeps the unscaled amount; only the stored records use the value divided
			// by 100.
			transaccionExt.setImporte(new Double(transaccion.getImporte()));
			transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));
			logger.info("Se ha agregado el ListaPrecio " + transaccion.getTipoCuota());

			// Unlike the other entry points, the amount string is rounded to a whole number and
			// divided by 100 before it is stored. "12345" gives 123.45, and "12345.6" gives
			// 123.46.
			double importeTransaccion = Math.rint(Double.parseDouble(transaccion.getImporte()))/100;

			if(conceptosDetalles != null && !conceptosDetalles.isEmpty()){
				Iterator iter = conceptosDetalles.iterator();
				while(iter.hasNext()){
					ConceptoDetalle conceptoDetalle = (ConceptoDetalle) iter.next();
					impactarCtaCteDevolucion(transaccion,conceptoDetalle,importeTransaccion,contenedor,objetoPersistente);
				}//fin while conceptos detalles
			}//fin if conceptos detalles vacio
		} catch (CtaCteClienteException e) {
			logger.error(e.getMessage(),e);

		} catch (CtaCteComercioException e) {
			logger.error(e.getMessage(),e);

		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

		return result;

	}

	/**
	 * Writes one cuota-1 record with a single cuota; a tipo other than CL or CO writes nothing.
	 */
	public static void impactarCtaCteDevolucion(Transaccion transaccion,
			ConceptoDetalle conceptoDetalle,Double importe, ContenedorService contenedor, ObjetoPersistente objetoPersistente) throws Exception{
		//aqui actualizo la cuenta cliente o comercio, segun corresponda

		Timestamp fechaFacturacion;

		if(conceptoDetalle.getTipo().equals("CL")){ //si es cta cte cliente
			int diaPago = contenedor.getTransaccionadorService().getDiaPagoCliente(transaccion.getIdCliente());
			// The billing date is the client's next pay day, at the current time of day.
			fechaFacturacion = new Timestamp(proximaFechaLiquidacion(diaPago).getTime().getTime());

			logger.debug("Se grabara en la cta cte cliente.");
			CtaCteCliente ctaCteCliente = new CtaCteCliente();
			ctaCteCliente.setEstadoImpacto(transaccion.getEstadoImpacto());
			ctaCteCliente.setCtacontabledebe(conceptoDetalle.getCtacontabledebe());
			ctaCteCliente.setCtacontablehaber(conceptoDetalle.getCtacontablehaber());
			ctaCteCliente.setFechaContable(transaccion.getFechaReal());
			ctaCteCliente.setFechaFacturacion(fechaFacturacion);
			ctaCteCliente.setIdConceptoDetalle(new Integer(conceptoDetalle.getIdConceptoDetalle().toString()));
			ctaCteCliente.setIdCliente(transaccion.getIdCliente());
			ctaCteCliente.setIdLiqCliente(null);
			ctaCteCliente.setIdOperador(new Long(1));
			ctaCteCliente.setIdOrigen(transaccion.getIdOrigen());
			ctaCteCliente.setIdParent(new Long(1));
			ctaCteCliente.setIdTranascciones(transaccion.getIdTransaccion());
			BigDecimal imp = new BigDecimal(importe.doubleValue());
			ctaCteCliente.setImporte(imp);
			ctaCteCliente.setNroCuota(new Integer(1));
			ctaCteCliente.setContabilizado("N");
			ctaCteCliente.setSigno(conceptoDetalle.getSigno());
			ctaCteCliente.setTimestamp(new Timestamp(new Date().getTime()));
			ctaCteCliente.setCantidadDeCuotas(1);
			ctaCteCliente.setIdAdicional(transaccion.getIdAdicional());
			ctaCteCliente.setNroPlastico(transaccion.getNroPlastico());
			// The client record's codPosnet comes from the transaction's commerce code, which must
			// be numeric.
			ctaCteCliente.setCodPosnet(new Integer(transaccion.getCodigoComercio()));
			try {
				objetoPersistente.grabarCtaCteCliente(contenedor, ctaCteCliente);
			} catch (DataIntegrityViolationException e) {
				e.printStackTrace();
				throw new Exception(e.getMessage());
			}
		}
		else if(conceptoDetalle.getTipo().equals("CO")){ //si es cta cte comercio
			// This one connection serves both the consumption calculation and the billing-date
			// lookup, and is closed after both.
			Connection conexion =Contexto. getDataSource().getConnection();
			try {
				TransaccionExtendida transaccionExt = new TransaccionExtendida(transaccion);
				// This calculation uses the unscaled transaction amount, while the record stores the
				// importe passed in.
				transaccionExt.setImporte(Double.valueOf(transaccion.getImporte()));
				transaccionExt.setListaPrecio(new Long(transaccion.getTipoCuota()));
				ConsumoReflection consumoReflection = new ConsumoReflection(transaccionExt);
				ValidaImporte validaImporte = consumoReflection.ejecutar(conexion);
				transaccionExt.setObj(validaImporte);
				CalculoGeneralComercio calculo = new CalculoGeneralComercio();
				fechaFacturacion= calculo.getFechaDeFacturacion(Long.valueOf(transaccion.getCodigoComercio()), transaccionExt, conexion);
			} finally {
				conexion.close();
			}

			CtaCteComercio ctaCteComercio = new CtaCteComercio();
			ctaCteComercio.setEstadoImpacto(transaccion.getEstadoImpacto());
			ctaCteComercio.setCtacontabledebe(conceptoDetalle.getCtacontabledebe());
			ctaCteComercio.setCtacontablehaber(conceptoDetalle.getCtacontablehaber());
			ctaCteComercio.setFechaContable(transaccion.getFechaReal());
			ctaCteComercio.setFechaFacturacion(fechaFacturacion);
			ctaCteComercio.setIdConceptoDetalle(new Integer(conceptoDetalle.getIdConceptoDetalle().toString()));
			ctaCteComercio.setIdCodComercio(transaccion.getIdCodComercio());
			ctaCteComercio.setIdLiqComercio(null);
			ctaCteComercio.setIdOperador(new Long(1));
			ctaCteComercio.setIdOrigen(transaccion.getIdOrigen());
			ctaCteComercio.setIdParent(new Long(0));
			ctaCteComercio.setContabilizado("N");
			logger.debug("id transacciones " +transaccion.getIdTransaccion());
			ctaCteComercio.setIdTranascciones(transaccion.getIdTransaccion());
			BigDecimal imp = new BigDecimal(importe.doubleValue());
			ctaCteComercio.setImporte(imp);
			ctaCteComercio.setNroCuota(new Integer(1));
			ctaCteComercio.setSigno(conceptoDetalle.getSigno());
			ctaCteComercio.setTimestamp(new Timestamp(new Date().getTime()));
			ctaCteComercio.setCantidadCuotasCliente(transaccion.getCantidadDeCuotas());
			ctaCteComercio.setPlan(new Integer(transaccion.getPlanCuotas()));
			try {
				objetoPersistente.grabarCtaCteComercio(contenedor,ctaCteComercio);
			} catch (DataIntegrityViolationException e) {
				e.printStackTrace();
				throw new Exception(e.getMessage());
			}
		}
	}

	/**
	 * Returns the next diaPago on or after today, keeping the current time of day. If today is
	 * past diaPago, the month moves forward first. A diaPago beyond the month's length is clamped
	 * to its last day. Example: today the 20th with diaPago 31, and a next month of 30 days, gives
	 * the 30th. Today the 10th with diaPago 10 stays in the current month.
	 */
	public static Calendar proximaFechaLiquidacion(int diaPago) {
        Calendar cal = Calendar.getInstance();
        int diaActual = cal.get(Calendar.DAY_OF_MONTH);
        if (diaActual > diaPago)
            cal.add(Calendar.MONTH, 1);
            // This check runs whether or not the month was advanced; only the add above is
            // conditional. Calendar.add also clamps, so the 31st plus one month lands on the last
            // day of a shorter month before the day is set.
            if (cal.getActualMaximum(Calendar.DAY_OF_MONTH) < diaPago) {
                cal.set(Calendar.DAY_OF_MONTH, cal
                        .getActualMaximum(Calendar.DAY_OF_MONTH));
            } else {
                cal.set(Calendar.DAY_OF_MONTH, diaPago);
            }
            return cal;
        }

}
