/*
 * Updates one building row by its id. It returns the same bean that was passed in when exactly one
 * row changed, and null otherwise.
 */
package com.h3c.oasis.other.model.database;

import com.h3c.oasis.other.activity.fragment.tools.ap_position.bean.ApPositionBuildingBean;

class UpdateBuildingSource extends BaseDatabaseSource {

		public final ApPositionBuildingBean building;

		public UpdateBuildingSource(ApPositionBuildingBean building) {
			this.building = building;
		}

		@Override
		public final Object load() throws Exception {
			final boolean success;

			success = building.update(building.getId()) == 1;

			if(success){
				return building;
			}else{
				return null;
			}
		}
	}
