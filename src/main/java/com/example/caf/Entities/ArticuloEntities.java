/*
 * Holds one item row of an order and phase as a mutable bean: the operator, text labels, a set of
 * integer quantities, a shift label and a barcode. Callers fill it through the setters and read it
 * back through the getters. The class computes nothing and ties no field to another, so any
 * consistency between the quantities is up to the code that fills it.
 */
package com.example.caf.Entities;

public class ArticuloEntities
{
    /**
     * Fields are package-private, so other classes in this package can read or write them directly
     * and bypass the accessors. Unset ints read as 0 and unset strings as null.
     */
    int id_orden;
    int id_fase;
    int id_articulo;
    String fase;
    String articulo;
    int id_operador;
    String operador;
    /**
     * All quantity fields are plain ints with no range check, so negative values pass through
     * unchanged. Nothing here keeps, for example, cantidad_evaluada at or below
     * cantidad_solicitada.
     */
    int cantidad_solicitada;
    int cantidad_evaluada;
    int cantidad_por_producir_se;
    int cantidad_por_producir_ce;
    int cantidad_disponible;
    int cantidad_entrada;
    int cantidad_incidencia;
    int cantidad_subpieza;
    int cantidad_solicitada_restante;
    /**
     * Stored as a bare int. The class does not check that it matches the id_articulo of any other
     * instance, and 0 cannot be told apart from unset.
     */
    int articulo_padre;
    int nivel;
    String turno;
    String codigo_barra;

    public int getId_orden() {
        return id_orden;
    }

    public void setId_orden(int id_orden) {
        this.id_orden = id_orden;
    }

    public int getId_fase() {
        return id_fase;
    }

    public void setId_fase(int id_fase) {
        this.id_fase = id_fase;
    }

    public String getFase() {
        return fase;
    }

    public void setFase(String fase) {
        this.fase = fase;
    }

    public int getId_articulo() {
        return id_articulo;
    }

    public void setId_articulo(int id_articulo) {
        this.id_articulo = id_articulo;
    }

    public String getArticulo() {
        return articulo;
    }

    public void setArticulo(String articulo) {
        this.articulo = articulo;
    }

    public int getId_operador() {
        return id_operador;
    }

    public void setId_operador(int id_operador) {
        this.id_operador = id_operador;
    }

    public String getOperador() {
        return operador;
    }

    public void setOperador(String operador) {
        this.operador = operador;
    }

    public int getCantidad_solicitada() {
        return cantidad_solicitada;
    }

    public void setCantidad_solicitada(int cantidad_solicitada) {
        this.cantidad_solicitada = cantidad_solicitada;
    }

    public int getCantidad_evaluada() {
        return cantidad_evaluada;
    }

    public void setCantidad_evaluada(int cantidad_evaluada) {
        this.cantidad_evaluada = cantidad_evaluada;
    }

    public int getCantidad_por_producir_se() {
        return cantidad_por_producir_se;
    }

    public void setCantidad_por_producir_se(int cantidad_por_producir_se) {
        this.cantidad_por_producir_se = cantidad_por_producir_se;
    }

    public int getCantidad_por_producir_ce() {
        return cantidad_por_producir_ce;
    }

    public void setCantidad_por_producir_ce(int cantidad_por_producir_ce) {
        this.cantidad_por_producir_ce = cantidad_por_producir_ce;
    }

    public int getCantidad_disponible() {
        return cantidad_disponible;
    }

    public void setCantidad_disponible(int cantidad_disponible) {
        this.cantidad_disponible = cantidad_disponible;
    }

    public int getCantidad_entrada() {
        return cantidad_entrada;
    }

    public void setCantidad_entrada(int cantidad_entrada) {
        this.cantidad_entrada = cantidad_entrada;
    }

    public int getCantidad_incidencia() {
        return cantidad_incidencia;
    }

    public void setCantidad_incidencia(int cantidad_incidencia) {
        this.cantidad_incidencia = cantidad_incidencia;
    }

    /**
     * Returns the stored reference as it is, which is null until setCodigo_barra is called.
     */
    public String getCodigo_barra() {
        return codigo_barra;
    }

    public void setCodigo_barra(String codigo_barra) {
        this.codigo_barra = codigo_barra;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public int getNivel() {
        return nivel;
    }

    public void setNivel(int nivel) {
        this.nivel = nivel;
    }

    public int getArticulo_padre() {
        return articulo_padre;
    }

    public void setArticulo_padre(int articulo_padre) {
        this.articulo_padre = articulo_padre;
    }

    public int getCantidad_subpieza() {
        return cantidad_subpieza;
    }

    public void setCantidad_subpieza(int cantidad_subpieza) {
        this.cantidad_subpieza = cantidad_subpieza;
    }

    public int getCantidad_solicitada_restante() {
        return cantidad_solicitada_restante;
    }

    /**
     * Accepts any value. Nothing in this class derives it from cantidad_solicitada or from the
     * other quantities.
     */
    public void setCantidad_solicitada_restante(int cantidad_solicitada_restante) {
        this.cantidad_solicitada_restante = cantidad_solicitada_restante;
    }
}
