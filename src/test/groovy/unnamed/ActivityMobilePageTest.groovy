/*
 * Renders the page through ActivityMobileServer.render with example-model.json, overlaid by each
 * test's changes, and checks fragments and block counts in the output.
 */
package unnamed

import groovy.json.JsonSlurper
import org.junit.Test

class ActivityMobilePageTest {
    static final Map MODEL = new JsonSlurper().parse(new File('example-model.json'))

    /**
     * Changed keys replace the model's own, and a key given as null stays in the map with a null
     * value rather than being dropped.
     */
    static String render(Map changes, Map params = [:]) { ActivityMobileServer.render(MODEL + changes, params) }

    @Test
    void rendersWholePage() {
        String page = render([:])
        ['featureService: "/proxy/feature"', 'speciesProfileUrl: "http://localhost:8080/proxy/speciesProfile"',
         '"overlays":[{"url":"http://localhost:8080/geoserver/wms","title":"States"',
         'name="endDate" id="endDate" data-bind="datepicker:endDate.date"', '<select id="site"',
         'id="BirdCount">\n<h3>Bird Count</h3>', '<h3>Weather &lt;today&gt;</h3>'].each {
            assert page.contains(it)
        }
        assert page.count('class="output-block"') == 2
    }

    @Test
    void blocksFollowMetaModel() {
        // '2 Site visits' is expected as the id '_2SiteVisits', because toSingleWord prefixes '_'
        // to a name that starts with a digit.
        String page = render(project: null, metaModel: [outputs: ['2 Site visits', 'Photo Points']])
        assert page.contains('mapLayersConfig: {"baseLayers":[],"overlays":[]}')
        assert page.count('class="output-block"') == 1 && page.contains('id="_2SiteVisits"')
        assert !render(metaModel: null).contains('class="output-block"')
    }

    @Test
    void closingScriptTakesActivityOrFallback() {
        assert render(activity: null).contains('activity = {outputs: []};')
        assert render(activity: [name: '"']).contains('activity = JSON.parse("\\u007b\\u0022name\\u0022:\\u0022\\u005c\\u0022\\u0022\\u007d");')
    }

    @Test
    void androidPartsOnlyWhenAsked() {
        assert render([:], [android: 'true']).contains('Android.onSave(payload);')
        assert !render([:]).contains('Android')
    }
}
