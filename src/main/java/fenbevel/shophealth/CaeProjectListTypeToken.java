/*
 * Gson type token for deserializing JSON into a List of CAEProject.
 */
package fenbevel.shophealth;

import com.google.gson.reflect.TypeToken;
import com.h3c.oasis.other.activity.fragment.tools.construction_acceptance.bean.CAEProject;

import java.util.List;

public final class CaeProjectListTypeToken extends TypeToken<List<CAEProject>> {}
