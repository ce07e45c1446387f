package com.obberen.transaccionador.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the WHERE / ORDER BY text that the DAOs append right after a table name, so getSQL()
 * is empty or starts with a space. Conditions are joined with AND. Operators: 1 "=" and 5 ">="
 * write the value as it is (numbers, SQL expressions); 2 "=" and 8 "LIKE" quote it.
 */
public class Filtro {

	private List<String> condiciones = new ArrayList<String>();
	private String campo;
	private int operador;
	private String orderBy;

	public Filtro() {
	}

	public Filtro(String campo, int operador, Object valor) {
		agregarCampoOperValor(campo, operador, valor);
	}

	public void agregarCampo(String campo) {
		this.campo = campo;
	}

	public void agregarOperador(int operador) {
		this.operador = operador;
	}

	/**
	 * Closes the condition started by agregarCampo and agregarOperador.
	 */
	public void agregarValor(Object valor) {
		switch (operador) {
		case 2:
			condiciones.add(campo + " = '" + valor + "'");
			break;
		case 5:
			condiciones.add(campo + " >= " + valor);
			break;
		case 8:
			condiciones.add(campo + " LIKE '" + valor + "'");
			break;
		default:
			condiciones.add(campo + " = " + valor);
		}
	}

	public void agregarCampoOperValor(String campo, int operador, Object valor) {
		agregarCampo(campo);
		agregarOperador(operador);
		agregarValor(valor);
	}

	public void agregarOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	public String getSQL() {
		StringBuilder sql = new StringBuilder();
		for (int i = 0; i < condiciones.size(); i++) {
			sql.append(i == 0 ? " WHERE " : " AND ").append(condiciones.get(i));
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		return sql.toString();
	}

	/**
	 * Oracle TO_DATE expression for the given instant, usable wherever SQL takes a value.
	 */
	public static String getTO_DATE(Timestamp fecha) {
		return "TO_DATE('" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(fecha)
				+ "','DD/MM/YYYY HH24:MI:SS')";
	}

}
