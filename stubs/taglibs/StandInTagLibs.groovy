// Stand-ins for the outside tag libraries the page calls (g, sitemesh, asset, md), not served here.
package taglibs

import groovy.json.JsonOutput
import org.grails.taglib.encoder.OutputContextLookupHelper
import static unnamed.FcTagLib.attributes

class GTagLib {
    static returnObjectForTags = ['set', 'createLink']
    def applicationContext
    def grailsApplication

    /**
     * Any scope attribute is ignored and the variable always goes on the current binding, whereas
     * Grails' g:set can target request, flash, session or application scope.
     */
    Closure set = { attrs ->
        OutputContextLookupHelper.lookupOutputContext().binding.setVariable(attrs.var,
                attrs.bean ? applicationContext.getBean(attrs.bean) : attrs.value)
        null
    }

    Closure createLink = { attrs -> "${attrs.absolute ? grailsApplication.config.serverURL : ''}/${attrs.controller}/${attrs.action}" }
}

class SitemeshTagLib {
    static namespace = 'sitemesh'
    static returnObjectForTags = ['captureMeta', 'captureHead', 'captureBody']

    Closure captureMeta = { attrs -> "<meta${attributes(attrs - [gsp_sm_xmlClosingForEmptyTag: '/'])}/>" }
    Closure captureHead = { attrs, body -> "<head>${body()}</head>" }
    Closure captureBody = { attrs, body -> "<body${attributes(attrs)}>${body()}</body>" }
}

class AssetTagLib {
    static namespace = 'asset'
    static returnObjectForTags = ['stylesheet', 'javascript', 'script']

    /**
     * This always links /assets/ plus src, whereas the asset-pipeline tag resolves the asset's
     * served path.
     */
    Closure stylesheet = { attrs -> "<link rel=\"stylesheet\" href=\"/assets/${attrs.src}\"/>" }
    Closure javascript = { attrs -> "<script src=\"/assets/${attrs.src}\"></script>" }
    Closure script = { attrs, body -> "<script${attributes(attrs)}>${body()}</script>" }
}

class ModelTagLib {
    static namespace = 'md'
    static returnObjectForTags = ['modelStyles', 'modelView', 'jsModelObjects', 'jsViewModel', 'jsRemoveBeforeSave', 'jsLoadModel']

    static String each(Map model, Closure line) { (model?.dataModel ?: []).collect(line).findAll().join('\n') }

    Closure modelStyles = { attrs -> attrs.forceHeaderWrap == 'true' ? '<style>th{white-space:normal}</style>' : '' }

    Closure modelView = { attrs ->
        each(attrs.model) {
            "<label>${(it.label ?: it.name).encodeAsHTML()}<input data-bind=\"value:data.${it.name}\"/></label>"
        }
    }

    Closure jsModelObjects = { attrs -> "var site = ${JsonOutput.toJson(attrs.site)}, speciesLists = ${JsonOutput.toJson(attrs.speciesLists)};" }

    Closure jsViewModel = { attrs -> each(attrs.model) { "self.data.${it.name} = ko.observable${it.dataType == 'list' ? 'Array' : ''}();" } }

    Closure jsRemoveBeforeSave = { attrs -> each(attrs.model) { it.computed ? "delete jsData.data.${it.name};" : '' } }

    Closure jsLoadModel = { attrs -> each(attrs.model) { "self.data.${it.name}(data.${it.name});" } }
}
