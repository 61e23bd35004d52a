/*
 * Callbacks for the delete, edit and click actions on a XiaobeiOpeningBean item.
 */
package com.h3c.oasis.other.adapter.min_mode;

import com.h3c.oasis.other.domain.min_mode.XiaobeiOpeningBean;

public interface QuickNetItemClickListener {
    void delete(XiaobeiOpeningBean model);
    void edit(XiaobeiOpeningBean model);
    void click(XiaobeiOpeningBean model);
}
