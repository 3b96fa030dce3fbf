package com.example.caf.Entities;

/**
 * A work area, shown in the area combo by its name.
 */
public class AreasTrabajoEntities
{
    int id_area;
    String area_trabajo;

    public int getId_area() {
        return id_area;
    }

    public void setId_area(int id_area) {
        this.id_area = id_area;
    }

    public void setArea_trabajo(String area_trabajo) {
        this.area_trabajo = area_trabajo;
    }

    /**
     * The text a Spinner shows for this item.
     */
    @Override
    public String toString()
    {
        return area_trabajo;
    }
}
