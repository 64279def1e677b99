/*
 * Renders one compiled GSP page outside a Grails application and serves it from the JDK's built-in
 * HTTP server. setUp runs once, when the static field metaInfo is initialised. It adds JSON
 * coercion to maps and lists, registers the tag libraries as Spring singletons and in a tag
 * lookup, and loads the page's static HTML chunks. render builds a variable binding from a model
 * plus params and grailsApplication, then runs a fresh page instance against the shared metaInfo.
 * main reads the model once and renders it again for every request, using the query string as
 * params.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import grails.converters.JSON
import groovy.json.JsonSlurper
import org.codehaus.groovy.runtime.DefaultGroovyMethods
import org.grails.core.gsp.DefaultGrailsTagLibClass
import org.grails.encoder.impl.StandaloneCodecLookup
import org.grails.gsp.*
import org.grails.taglib.*
import org.grails.taglib.encoder.OutputContextLookupHelper
import org.springframework.context.support.StaticApplicationContext
import taglibs.*
import unnamed.gsp_biocollect_activitymobile_gsp as ActivityMobilePage

// Serves the page at /activity/mobile, rendered from the model JSON file named on the command line.
class ActivityMobileServer {
    /**
     * This must stay above metaInfo, because static fields initialise in order and setUp already
     * reads grailsApplication.
     */
    static final Map grailsApplication = [config: new ConfigSlurper().parse(ActivityMobileServer.getResource('/application.groovy'))]
    static final GroovyPageMetaInfo metaInfo = setUp()

    static GroovyPageMetaInfo setUp() {
        ExpandoMetaClass.enableGlobally()
        new StandaloneCodecLookup().afterPropertiesSet()
        // After this, `x as JSON` on any Map or List wraps x in a JSON object, and every other
        // target type falls through to Groovy's default coercion.
        [Map, List].each { it.metaClass.asType = { Class type -> type == JSON ? new JSON(delegate) : DefaultGroovyMethods.asType(delegate, type) } }
        def context = new StaticApplicationContext()
        context.beanFactory.registerSingleton('mapService', new MapService(grailsApplication: grailsApplication))
        def lookup = new TagLibraryLookup(applicationContext: context)
        [new FcTagLib(), new GTagLib(applicationContext: context, grailsApplication: grailsApplication),
         new SitemeshTagLib(), new AssetTagLib(), new ModelTagLib()].each {
            context.beanFactory.registerSingleton(it.class.name, it)
            lookup.registerTagLib(new DefaultGrailsTagLibClass(it.class))
        }
        // Dispatchers made while registering miss later tags.
        lookup.availableNamespaces.each { lookup.registerNamespaceDispatcher(it) }
        // This runs after the namespace dispatchers exist, so tags missing on the page class
        // resolve through this lookup.
        GroovyPagesMetaUtils.registerMethodMissingForGSP(ActivityMobilePage, lookup)
        def info = new GroovyPageMetaInfo(ActivityMobilePage)
        // The resource is split on lines holding only '~', so "a\n~\nb" gives the chunks ['a',
        // 'b'].
        info.htmlParts = ActivityMobileServer.getResource('gsp_biocollect_activitymobile_gsp_html.txt').getText('UTF-8').split('\n~\n')
        info.tagLibraryLookup = lookup
        info.initialize()
        info
    }

    static String render(Map model, Map params) {
        def out = new StringWriter()
        // With Map plus, the right side wins, so a model key named params or grailsApplication is
        // replaced here.
        def binding = new TemplateVariableBinding(model + [params: params, grailsApplication: grailsApplication])
        def outputContext = OutputContextLookupHelper.lookupOutputContext()
        // Tags such as GTagLib.set find the binding through this thread's output context, so it
        // must be set before the page runs.
        outputContext.binding = binding
        def page = new ActivityMobilePage(binding: binding)
        page.initRun(out, outputContext, metaInfo)
        try {
            page.run()
        } finally {
            // Cleanup runs even when run throws, so a failed render still releases the page.
            page.cleanup()
        }
        out.toString()
    }

    static void main(String[] args) {
        Map model = new JsonSlurper().parse(new File(args[0]))
        // The port comes from application.groovy as an int, and a backlog of 0 leaves the queue
        // length to the system default.
        def server = HttpServer.create(new InetSocketAddress(grailsApplication.config.port as int), 0)
        // The query "a=1&b" becomes [a:'1', b:''], because the missing value indexes past the pair
        // and gives null; with no query at all, params is empty.
        server.createContext('/activity/mobile') { exchange ->
            Map params = exchange.requestURI.query?.tokenize('&')?.collectEntries {
                List pair = it.split('=', 2)
                [(pair[0]): pair[1] ?: '']
            } ?: [:]
            byte[] page = render(model, params).getBytes('UTF-8')
            exchange.responseHeaders.add('Content-Type', ActivityMobilePage.CONTENT_TYPE)
            exchange.sendResponseHeaders(200, page.length)
            exchange.responseBody.withStream { it.write(page) }
        }
        server.start()
    }
}
