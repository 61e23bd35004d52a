/*
 * Holds one row's answer and notifies java.util.Observable observers whenever the answer or the
 * active flag actually changes. A result is either single-valued, using valueId, or multi-valued,
 * using valueIdList. setSingleValue(false) must run before addValueId or removeValueId, because
 * the list starts null.
 */
package com.h3c.oasis.other.activity.fragment.ai_adapter.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class RowResultBean extends Observable implements Comparable<RowResultBean>
{
    /**
     * Stays -1 until setRowId is called.
     */
    public int rowId = -1;
    private int subSceneId;
    private int valueId;
    private List<Integer> valueIdList;
    private boolean singleValue = true;
    private boolean active = true;

    public void addValueId(int valueId)
    {
        // A duplicate id is ignored without notifying.
        if (!valueIdList.contains(new Integer(valueId)))
        {
            valueIdList.add(valueId);
            setChanged();
            notifyObservers();
        }
    }

    public int getRowId()
    {
        return rowId;
    }

    public int getSubSceneId()
    {
        return subSceneId;
    }

    public int getValueId()
    {
        return valueId;
    }

    public List<Integer> getValueIdList()
    {
        return valueIdList;
    }

    public boolean isActive()
    {
        return active;
    }

    public boolean isSingleValue()
    {
        return singleValue;
    }

    public void removeValueId(int valueId)
    {
        // Boxing selects remove(Object) rather than remove by index; observers are notified only
        // when the id was present.
        if (valueIdList.remove(new Integer(valueId)))
        {
            setChanged();
            notifyObservers();
        }
    }

    public void setActive(boolean active)
    {
        // The XOR is true only when the flag differs, so repeating the same value sends nothing,
        // and that ends observer chains.
        if (this.active ^ active)
        {
            this.active = active;
            setChanged();
            notifyObservers();
        }
    }

    public void setRowId(int rowId)
    {
        this.rowId = rowId;
    }

    /**
     * Calling this again replaces the list and drops selected ids without notifying.
     */
    public void setSingleValue(boolean singleValue)
    {
        this.singleValue = singleValue;
        if (singleValue)
        {
            valueIdList = null;
        }
        else
        {
            valueIdList = new ArrayList<>();
        }
    }

    public void setSubSceneId(int subSceneId)
    {
        this.subSceneId = subSceneId;
    }

    public void setValueId(int valueId)
    {
        if (this.valueId != valueId)
        {
            this.valueId = valueId;
            setChanged();
            notifyObservers();
        }
    }

    @Override
    public int compareTo(RowResultBean o)
    {
        return getRowId() - o.getRowId();
    }
}
