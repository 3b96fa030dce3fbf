-- Stand-in for the stored procedures of mvmaflow. Each block, headed "-- NAME n", is the one
-- statement that SqlServerStandIn runs for "EXEC NAME" with n arguments, bound as ?1..?n.
-- Placeholder rows (id 0) head the combo lists; evaluations count while estatus is 0 (in force).

-- SP_EMPLEADO_SELECCIONAR_MOVIL 1
SELECT e.id, e.nombre AS empleado, e.no_nomina, h.id AS id_horario, h.horario
FROM empleados e JOIN horarios h ON h.id = e.id_horario
WHERE e.tipo = 'JUMPER' AND e.no_nomina = ?1

-- SP_EMPLEADO_AREAS_TRABAJO_SELECCIONAR_MOVIL 1
SELECT a.id, a.area_trabajo FROM empleado_areas ea JOIN areas_trabajo a ON a.id = ea.id_area
WHERE ea.id_empleado = ?1 ORDER BY a.id

-- SP_ORDENES_PRODUCCION_E_SELECCIONAR_MOVIL 2
SELECT id, codigo_barras, cantidad, fecha_solicito, traspaso_automatico, articulo_padre FROM ordenes
WHERE id_area = ?1 AND codigo_barras LIKE ?2 || '%' ORDER BY id

-- SP_ORDENES_PRODUCCION_D_SELECCIONAR_MOVIL 1
SELECT d.id_orden, o.codigo_barras, d.cantidad_solicitada,
    d.cantidad_solicitada - COALESCE(ev.exitos, 0) - COALESCE(ev.incidencias, 0) AS cantidad_solicitada_restante,
    COALESCE(ev.exitos, 0) AS cantidad_exitosos,
    GREATEST(d.cantidad_disponible - COALESCE(ev.exitos, 0) - COALESCE(ev.incidencias, 0), 0) AS cantidad_disponible,
    d.cantidad_entrada, COALESCE(ev.incidencias, 0) AS cantidad_incidencia, f.id AS id_fase, f.fase,
    op.id AS id_operador, op.nombre AS operador, a.id AS id_articulo, a.articulo, d.nivel, d.articulo_padre
FROM ordenes_d d JOIN ordenes o ON o.id = d.id_orden JOIN fases f ON f.id = d.id_fase
    JOIN articulos a ON a.id = d.id_articulo LEFT JOIN empleados op ON op.id = d.id_operador
    LEFT JOIN (SELECT id_orden, id_fase, id_articulo, SUM(cantidad_exitos) AS exitos, SUM(cantidad_incidencias) AS incidencias
               FROM evaluaciones WHERE estatus = 0 GROUP BY id_orden, id_fase, id_articulo) ev
        ON ev.id_orden = d.id_orden AND ev.id_fase = d.id_fase AND ev.id_articulo = d.id_articulo
WHERE d.id_orden = ?1 ORDER BY d.nivel, d.id

-- SP_ORDEN_MANUFACTURA_P_VERIFICAR 1
SELECT o.cantidad AS cantidad_base_requerida_ct, COALESCE(SUM(i.cantidad_existencia), 0) AS existencia_ct
FROM ordenes o LEFT JOIN inventario i ON i.id_articulo = o.articulo_padre
WHERE o.id = ?1 GROUP BY o.id, o.cantidad

-- SP_EMPLEADOS_SELECCIONAR_OPERADOR_MOVIL 0
SELECT * FROM (SELECT 0 AS id, 'SELECCIONE' AS no_nomina
               UNION ALL SELECT id, no_nomina FROM empleados WHERE tipo = 'OPERADOR') ORDER BY id

-- SP_EMPLEADOS_SELECCIONAR_OPERADOR_MOVIL 1
SELECT id, no_nomina FROM empleados WHERE tipo = 'OPERADOR' AND no_nomina = ?1

-- SP_EMPLEADOS_SELECCIONAR_JUMPER_MOVIL 0
SELECT * FROM (SELECT 0 AS id, 'SELECCIONE' AS no_nomina
               UNION ALL SELECT id, no_nomina FROM empleados WHERE tipo = 'JUMPER') ORDER BY id

-- SP_SUPERVISORES_SELECCIONAR_MOVIL 0
SELECT * FROM (SELECT 0 AS id, '' AS no_nomina, 'SELECCIONE' AS supervisor
               UNION ALL SELECT id, no_nomina, nombre FROM empleados WHERE tipo = 'SUPERVISOR') ORDER BY id

-- SP_INCIDENCIAS_SELECCIONAR_MOVIL 0
SELECT * FROM (SELECT 0 AS id, 'SELECCIONE' AS clave UNION ALL SELECT id, clave FROM incidencias) ORDER BY id

-- SP_EVALUACIONES_D_INSERTAR_MOVIL 14
SELECT id AS id_evaluacion FROM FINAL TABLE (
    INSERT INTO evaluaciones (id_orden, id_fase, id_operador, id_articulo, id_jumper, id_incidencia, id_supervisor,
        cantidad_solicitada, cantidad_evaluada, cantidad_exitos, cantidad_incidencias, id_horario, id_area,
        fecha_creacion, estatus)
    SELECT ?2, ?3, ?4, ?5, ?6, NULLIF(?7, 0), NULLIF(?8, 0), ?9, ?10, ?11, ?12, ?13, ?14, LOCALTIMESTAMP(0), 0
    WHERE ?1 = 0)

-- SP_EVALUACION_SELECCION_ULTIMA_MOVIL 1
SELECT (SELECT SUM(t.cantidad_evaluada) FROM evaluaciones t WHERE t.id_orden = ?1 AND t.estatus = 0) AS cantidad_evaluada_total,
    e.cantidad_evaluada, e.cantidad_exitos AS cantidad_exitosos, e.cantidad_incidencias
FROM evaluaciones e WHERE e.id_orden = ?1 AND e.estatus = 0 ORDER BY e.id DESC LIMIT 1

-- SP_EVALUACIONES_IMPRIMIR_REPORTE 1
SELECT e.id, a.numero_parte, e.cantidad_evaluada, f.fase, COALESCE(s.nombre, '') AS supervisor, j.nombre AS jumper,
    op.nombre AS operador, o.codigo_barras, CAST(e.fecha_creacion AS DATE) AS fecha, CAST(e.fecha_creacion AS TIME) AS hora
FROM evaluaciones e JOIN articulos a ON a.id = e.id_articulo JOIN fases f ON f.id = e.id_fase
    JOIN ordenes o ON o.id = e.id_orden LEFT JOIN empleados s ON s.id = e.id_supervisor
    LEFT JOIN empleados j ON j.id = e.id_jumper LEFT JOIN empleados op ON op.id = e.id_operador
WHERE e.id = ?1

-- SP_TIPO_ORDEN_EVALUACION_SELECCIONAR_MOVIL 0
SELECT orden FROM tipos_orden ORDER BY id

-- SP_EVALUACIONES_P_SELECCIONAR_MOVIL 2
SELECT o.id AS id_orden_manufactura, o.codigo_barras FROM evaluaciones e JOIN ordenes o ON o.id = e.id_orden
WHERE e.id_jumper = ?1 GROUP BY o.id, o.codigo_barras
ORDER BY CASE WHEN ?2 = 'Codigo de barras' THEN o.codigo_barras END,
    CASE WHEN ?2 = 'Antiguas' THEN MIN(e.fecha_creacion) END, MAX(e.fecha_creacion) DESC

-- SP_EVALUACIONES_P_D_SELECCIONAR_MOVIL 1
SELECT e.id AS id_evaluacion, f.id AS id_fase, f.fase, a.id AS id_articulo, a.articulo, e.cantidad_evaluada,
    e.cantidad_exitos AS cantidad_exitosos, e.cantidad_incidencias, CAST(e.fecha_creacion AS TIME) AS hora_creacion
FROM evaluaciones e JOIN fases f ON f.id = e.id_fase JOIN articulos a ON a.id = e.id_articulo
WHERE e.id_orden = ?1 ORDER BY e.id

-- SP_CANCELACIONES_SELECCIONAR_MOVIL 5
SELECT e.id AS id_evaluacion, o.id AS id_orden, o.codigo_barras AS orden, op.id AS id_operador, op.nombre AS operador,
    j.id AS id_jumper, j.nombre AS jumper, CAST(e.fecha_creacion AS DATE) AS fecha,
    CAST(e.fecha_creacion AS TIME) AS hora, o.traspaso_automatico AS estatus
FROM evaluaciones e JOIN ordenes o ON o.id = e.id_orden
    LEFT JOIN empleados op ON op.id = e.id_operador LEFT JOIN empleados j ON j.id = e.id_jumper
WHERE (?1 = 0 OR e.id = ?1) AND (?2 = 'NULL' OR o.codigo_barras = ?2) AND (?3 = 0 OR e.id_operador = ?3)
    AND (?4 = 0 OR e.id_jumper = ?4) AND (?5 = 'NULL' OR FORMATDATETIME(e.fecha_creacion, 'yyyy/M/d') = ?5)
ORDER BY e.id

-- SP_CANCELACIONES_SELECCIONAR_DETALLE_MOVIL 1
SELECT f.id AS id_fase, f.fase, ar.id AS id_area_trabajo, ar.area_trabajo, h.id AS id_turno, h.horario AS turno,
    a.id AS id_articulo, a.articulo, e.cantidad_evaluada, e.cantidad_exitos AS cantidad_ok,
    e.cantidad_incidencias AS cantiadd_no_ok, e.id AS id_evaluacion, e.estatus
FROM evaluaciones e JOIN fases f ON f.id = e.id_fase JOIN articulos a ON a.id = e.id_articulo
    LEFT JOIN areas_trabajo ar ON ar.id = e.id_area LEFT JOIN horarios h ON h.id = e.id_horario
WHERE e.id = ?1

-- SP_CANCELACIONES_SELECCIONAR_RAZONES_MOVIL 0
SELECT * FROM (SELECT 0 AS id, 'SELECCIONE' AS cancelacion UNION ALL SELECT id, cancelacion FROM razones) ORDER BY id

-- SP_CANCELACIONES_MODIFICAR_REPORTE_MOVIL 3
SELECT id AS id_evaluacion FROM FINAL TABLE (UPDATE evaluaciones SET estatus = ?2, id_razon = ?3 WHERE id = ?1)

-- SP_CANCELACIONES_MODIFICAR_PETICION_MOVIL 2
SELECT id AS id_evaluacion FROM FINAL TABLE (UPDATE evaluaciones SET estatus = ?2, id_razon = NULL WHERE id = ?1)

-- SP_INVENTARIO_ARTICULO_SELECCIONAR_MOVIL 1
SELECT id, numero_parte, articulo FROM articulos WHERE numero_parte LIKE ?1 || '%' ORDER BY numero_parte

-- SP_INVENTARIO_FASES_SELECCIONAR_AGRUPACION_MOVIL 1
SELECT DISTINCT f.id AS id_fase, f.fase, p.id AS id_proceso, p.proceso
FROM inventario i JOIN fases f ON f.id = i.id_fase JOIN procesos p ON p.id = i.id_proceso
WHERE i.id_articulo = ?1 ORDER BY f.id, p.id

-- SP_INVENTARIO_PROCESOS_INDIVIDUAL_SELECCIONAR_MOVIL 2
SELECT a.id AS id_pieza, a.numero_parte AS pieza, a.articulo AS pieza_nombre, p.id AS id_proceso, p.proceso,
    f.id AS id_fase, f.fase, SUM(i.cantidad_existencia) AS cantidad_existencia
FROM inventario i JOIN articulos a ON a.id = i.id_pieza JOIN procesos p ON p.id = i.id_proceso
    JOIN fases f ON f.id = i.id_fase
WHERE i.id_articulo = ?1 AND i.id_fase = ?2
GROUP BY a.id, a.numero_parte, a.articulo, p.id, p.proceso, f.id, f.fase ORDER BY p.id, a.id

-- SP_INVENTARIO_ORDENES_SELECCIONAR_MOVIL 1
SELECT DISTINCT o.id, o.codigo_barras FROM inventario i JOIN ordenes o ON o.id = i.id_orden
WHERE i.id_articulo = ?1 ORDER BY o.id

-- SP_INVENTARIO_FASES_SELECCIONAR_INDIVIDUAL_MOVIL 2
SELECT DISTINCT o.id AS id_orden, o.codigo_barras AS orden, f.id AS id_fase, f.fase
FROM inventario i JOIN ordenes o ON o.id = i.id_orden JOIN fases f ON f.id = i.id_fase
WHERE i.id_articulo = ?1 AND o.codigo_barras = ?2 ORDER BY f.id

-- SP_INVENTARIO_PROCESOS_SELECCIONAR_MOVIL 3
SELECT p.id AS id_proceso, p.proceso, s.solicitada AS cantidad_solicitada, SUM(i.cantidad_entrada) AS cantidad_entrada,
    SUM(i.cantidad_salida) AS cantidad_salida, GREATEST(s.solicitada - ev.evaluada, 0) AS cantidad_por_evaluar,
    ev.evaluada AS cantidad_evaluada, ev.exitos AS cantidad_exitosos, ev.incidencias AS cantidad_incidencias
FROM inventario i JOIN procesos p ON p.id = i.id_proceso
    CROSS JOIN (SELECT COALESCE(SUM(cantidad_solicitada), 0) AS solicitada FROM ordenes_d
                WHERE id_orden = ?3 AND id_articulo = ?1 AND id_fase = ?2) s
    CROSS JOIN (SELECT COALESCE(SUM(cantidad_evaluada), 0) AS evaluada, COALESCE(SUM(cantidad_exitos), 0) AS exitos,
                    COALESCE(SUM(cantidad_incidencias), 0) AS incidencias FROM evaluaciones
                WHERE id_orden = ?3 AND id_articulo = ?1 AND id_fase = ?2 AND estatus = 0) ev
WHERE i.id_articulo = ?1 AND i.id_fase = ?2 AND i.id_orden = ?3
GROUP BY p.id, p.proceso, s.solicitada, ev.evaluada, ev.exitos, ev.incidencias ORDER BY p.id
