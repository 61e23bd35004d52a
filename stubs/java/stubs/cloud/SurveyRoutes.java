/*
 * Stand-in for the cloud platform's engineering-survey service that the shop's survey plan list
 * (EngineeringSurveyListFragment) binds to: GET /wss/ gives a logged-in session its survey cookie
 * (Set-Cookie JSESSIONID); /wss/wom/project/{user}.json lists the user's survey projects,
 * /wss/wom/plan/{projectId}.json a project's plans and /wss/wom/planPoint/{planId,...}.json the
 * test points of the plans, all as {"ifSuccess", "info", "result"}. Projects are table
 * "survey_projects" {owner, projectId, projectName, projectDes}, plans "survey_plans" {projectId,
 * planId, planName, pointItem[{pointNum, coordinate[x, y]}]}.
 */
package stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public final class SurveyRoutes {
    public static final String PROJECTS = "survey_projects";
    public static final String PLANS = "survey_plans";

    private SurveyRoutes() {
    }

    public static void register(CloudServer s) {
        s.route("GET", "/wss/", ex -> {
            if (ex.account() == null) {
                ex.text(401, "");
                return;
            }
            ex.addHeader("Set-Cookie", CloudStore.SESSION_COOKIE + "=" + ex.cookie(CloudStore.SESSION_COOKIE)
                    + "; Path=/");
            ex.text(200, "");
        }).route("GET", "/wss/wom/project/*", ex -> {
            JsonArray out = new JsonArray();
            String user = ex.rest.replace(".json", "");
            for (JsonObject p : new ArrayList<>(ex.store.table(PROJECTS))) {
                if (ex.account() != null && p.get("owner").getAsString().equals(user)) {
                    out.add(p);
                }
            }
            answer(ex, out, "no project");
        }).route("GET", "/wss/wom/plan/*", ex -> {
            String id = ex.rest.replace(".json", "");
            if (ex.account() == null || ex.store.table(PROJECTS).stream()
                    .noneMatch(p -> p.get("projectId").getAsString().equals(id))) {
                answer(ex, new JsonArray(), "project id is wrong");
                return;
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : new ArrayList<>(ex.store.table(PLANS))) {
                if (p.get("projectId").getAsString().equals(id)) {
                    JsonObject plan = new JsonObject();
                    plan.add("planId", p.get("planId"));
                    plan.add("planName", p.get("planName"));
                    out.add(plan);
                }
            }
            answer(ex, out, "no plan");
        }).route("GET", "/wss/wom/planPoint/*", ex -> {
            JsonArray out = new JsonArray();
            String[] ids = ex.rest.replace(".json", "").split(",");
            for (JsonObject p : new ArrayList<>(ex.store.table(PLANS))) {
                if (ex.account() != null && Arrays.asList(ids).contains(p.get("planId").getAsString())) {
                    JsonObject points = new JsonObject();
                    points.add("planId", p.get("planId"));
                    points.add("pointItem", p.get("pointItem"));
                    out.add(points);
                }
            }
            answer(ex, out, "no point");
        });
    }

    /** A survey project of the user. */
    public static JsonObject addProject(CloudStore store, CloudStore.Account owner, String name, String desc) {
        JsonObject p = new JsonObject();
        p.addProperty("owner", owner.name);
        p.addProperty("projectId", "wp" + store.nextId());
        p.addProperty("projectName", name);
        p.addProperty("projectDes", desc);
        store.table(PROJECTS).add(p);
        return p;
    }

    /** A plan of the project with test points named pointNums, placed along a line. */
    public static JsonObject addPlan(CloudStore store, JsonObject project, String name, String... pointNums) {
        JsonObject p = new JsonObject();
        p.add("projectId", project.get("projectId"));
        p.addProperty("planId", "pl" + store.nextId());
        p.addProperty("planName", name);
        JsonArray items = new JsonArray();
        for (int i = 0; i < pointNums.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("pointNum", pointNums[i]);
            JsonArray xy = new JsonArray();
            xy.add(10 * (i + 1));
            xy.add(20);
            item.add("coordinate", xy);
            items.add(item);
        }
        p.add("pointItem", items);
        store.table(PLANS).add(p);
        return p;
    }

    private static void answer(CloudExchange ex, JsonArray result, String empty) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("ifSuccess", result.size() > 0);
        o.addProperty("info", result.size() > 0 ? "success" : empty);
        o.add("result", result);
        ex.json(200, o);
    }
}
