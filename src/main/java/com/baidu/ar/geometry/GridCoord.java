/*
 * Mutable integer pair of column and row with value equality; FaceAr passes it on as a Point of
 * (col, row).
 */
package com.baidu.ar.geometry;

public class GridCoord {

    public int col;
    
    public int row;

    public GridCoord(int col, int row) {
        this.col = col;
        this.row = row;
    }

    @Override
    public boolean equals(Object object) {
        try {
            if (!(object instanceof GridCoord)) {
                return false;
            }
            
            GridCoord gridCoord = (GridCoord)object;
            
            return this.col == gridCoord.col && this.row == gridCoord.row;
        } catch (Exception e) {
            e.printStackTrace();
            
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Equal pairs always hash the same; e.g. (1,2) gives 32715. The fields are public, so
        // changing them on a hashed key changes its hash.
        return col * 32713 + row;
    }

}
