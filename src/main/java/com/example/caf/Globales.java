/*
 * Holds mutable static state shared across screens: the signed-in employee, list-reload flags,
 * values handed back from the barcode scanner, and database and FTP server settings.
 */
package com.example.caf;

public final class Globales {
    public static int id_area_trabajo;
    public static int id_turno;
    public static int idUsuario;
    public static boolean recargar_lista;
    public static boolean recargar_lista_cancelacion;
    public static String url_servidor_db = "";
    public static String respuesta_servidor_db = "";
    /**
     * Principal.onActivityResult reads this to route a scan: 1 fills the order search box, 2
     * stores the text in respuesta_escaner, 3 fills the part search box, and any other value drops
     * it.
     */
    public static int peticion_escaner = 0;
    public static String nombre = "";
    public static String no_nomina = "";
    public static String turno = "";
    public static String respuesta_escaner = "";
    public static String codigo_orden = "";
    public static String url_servidor_ftp = "";
    public static String contrasenia_servidor_ftp = "";
    public static String usuario_servidor_ftp = "";
    public static boolean estado_servidor_ftp = false;

    /**
     * Clears only the employee and session fields. Server URLs, FTP settings,
     * respuesta_servidor_db and recargar_lista_cancelacion keep their values after logout.
     */
    public static void ReiniciarValoresEmpleado() {
        idUsuario = 0;
        nombre = "";
        no_nomina = "";
        turno = "";
        id_turno = 0;
        recargar_lista = false;
        id_area_trabajo = 0;
        peticion_escaner = 0;
        respuesta_escaner = "";
        codigo_orden = "";
    }

    /**
     * Index is zero-based, so 0 gives Enero and 11 gives Diciembre; any index outside 0 to 11
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String ObtenerMes(int index) {
        return new String[]{"Enero", "Febebro", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"}[index];
    }
}
