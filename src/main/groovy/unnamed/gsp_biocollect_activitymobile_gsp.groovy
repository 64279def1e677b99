/*
 * Renders the mobile activity-editing page. The head exposes proxy links, configuration values and
 * the project's map layers to client scripts. The body emits date pickers, a site chooser, and one
 * form block per output in metaModel, each with its own client-side view model. A closing script
 * then serialises the activity, sites and themes. Variables set by g:set tags, such as mapService,
 * blockId and model, are read later in the same run, so the tags must stay ahead of their uses.
 */
package unnamed

import grails.converters.JSON
import org.grails.gsp.GroovyPage

class gsp_biocollect_activitymobile_gsp extends GroovyPage {
public String getGroovyPageFileName() { "/WEB-INF/grails-app/views/activity/mobile.gsp" }
public Object run() {
Writer out = getOut()
Writer expressionOut = getExpressionOut()
registerSitemeshPreprocessMode()
printHtmlPart(0)
// Exposes the mapService bean under that name so the head script can call getMapLayersConfig on
// it.
invokeTag('set','g',2,['var':("mapService"),'bean':("mapService")],-1)
printHtmlPart(1)
createTagBody(1, {->
printHtmlPart(2)
invokeTag('captureMeta','sitemesh',7,['gsp_sm_xmlClosingForEmptyTag':("/"),'name':("layout"),'content':("mobile")],-1)
printHtmlPart(3)
invokeTag('stylesheet','asset',8,['src':("forms-manifest.css")],-1)
printHtmlPart(3)
createTagBody(2, {->
printHtmlPart(4)
expressionOut.print(createLink(controller: 'proxy', action: 'intersect'))
printHtmlPart(5)
expressionOut.print(createLink(controller: 'proxy', action: 'features'))
printHtmlPart(6)
expressionOut.print(createLink(controller: 'proxy', action: 'feature'))
printHtmlPart(7)
expressionOut.print(grailsApplication.config.spatial.geoserverUrl)
printHtmlPart(8)
expressionOut.print(createLink(controller: 'regions', action: 'layersStyle'))
printHtmlPart(9)
expressionOut.print(grailsApplication.config.bie.baseURL)
printHtmlPart(10)
// absolute: true produces a full URL including the host, unlike the relative proxy links around
// it.
expressionOut.print(createLink(controller: 'proxy', action: 'speciesProfile', absolute: true))
printHtmlPart(11)
// The map layer configuration for the current project is written inline as JSON.
expressionOut.print(mapService.getMapLayersConfig(project, null) as JSON)
printHtmlPart(12)
expressionOut.print(createLink(controller: 'proxy', action: 'excelOutputTemplate'))
printHtmlPart(13)
})
invokeTag('script','asset',23,['type':("text/javascript")],2)
printHtmlPart(3)
invokeTag('javascript','asset',24,['src':("common.js")],-1)
printHtmlPart(3)
invokeTag('javascript','asset',25,['src':("forms-manifest.js")],-1)
printHtmlPart(0)
})
invokeTag('captureHead','sitemesh',26,[:],1)
printHtmlPart(0)
createTagBody(1, {->
printHtmlPart(14)
createClosureForHtmlPart(15, 2)
invokeTag('iconHelp','fc',68,['title':("Start date")],2)
printHtmlPart(16)
invokeTag('datePicker','fc',73,['readonly':("readonly"),'targetField':("startDate.date"),'name':("startDate"),'data-validation-engine':("validate[required]")],-1)
printHtmlPart(17)
createClosureForHtmlPart(18, 2)
invokeTag('iconHelp','fc',79,['title':("End date")],2)
printHtmlPart(19)
// The validation rule names startDate, so the end date is checked against the start date field.
invokeTag('datePicker','fc',83,['readonly':("readonly"),'targetField':("endDate.date"),'name':("endDate"),'data-validation-engine':("validate[future[startDate]]")],-1)
printHtmlPart(20)
invokeTag('select','fc',105,['id':("site"),'style':("width:90%"),'data-bind':("options:transients.sites,optionsText:\"name\",optionsValue:\"siteId\",value:siteId,optionsCaption:\"Choose a site...\"")],-1)
printHtmlPart(21)
// With safe navigation a null metaModel gives null, and Groovy iterates null as empty, so no
// blocks render.
for( outputName in (metaModel?.outputs) ) {
printHtmlPart(3)
// Outputs named 'Photo Points' get no block, styles or script at all.
if(outputName != 'Photo Points') {
printHtmlPart(3)
// blockId is used as a DOM id and as the prefix of the view model name, for example
// "${blockId}ViewModelInstance".
invokeTag('set','g',132,['var':("blockId"),'value':(fc.toSingleWord(name:outputName))],-1)
printHtmlPart(3)
invokeTag('set','g',133,['var':("model"),'value':(outputModels[outputName])],-1)
printHtmlPart(3)
invokeTag('modelStyles','md',135,['model':(model),'edit':("true"),'forceHeaderWrap':("true")],-1)
printHtmlPart(22)
expressionOut.print(blockId)
printHtmlPart(23)
expressionOut.print(outputName.encodeAsHTML())
printHtmlPart(24)
invokeTag('modelView','md',148,['model':(model),'site':(site),'edit':("true"),'disableTableUpload':("true"),'output':(outputName)],-1)
printHtmlPart(25)
createTagBody(4, {->
printHtmlPart(26)
expressionOut.print(blockId)
printHtmlPart(27)
// This viewModelInstance string matches the one given to jsViewModel below, so both tags refer to
// the same client object.
invokeTag('jsModelObjects','md',154,['model':(model),'site':(site),'speciesLists':(speciesLists),'edit':("true"),'viewModelInstance':("${blockId}ViewModelInstance")],-1)
printHtmlPart(28)
// The output name is JavaScript-encoded here because it sits in script context, while the heading
// above uses HTML encoding.
expressionOut.print(outputName.encodeAsJavaScript())
printHtmlPart(29)
invokeTag('jsViewModel','md',163,['model':(model),'output':(outputName),'edit':("true"),'viewModelInstance':("${blockId}ViewModelInstance")],-1)
printHtmlPart(30)
invokeTag('jsRemoveBeforeSave','md',172,['model':(model)],-1)
printHtmlPart(31)
invokeTag('jsLoadModel','md',194,['model':(model)],-1)
printHtmlPart(32)
expressionOut.print(outputName.encodeAsJavaScript())
printHtmlPart(33)
expressionOut.print(blockId)
printHtmlPart(34)
})
invokeTag('script','asset',238,['type':("text/javascript")],4)
printHtmlPart(35)
}
printHtmlPart(0)
}
printHtmlPart(36)
createTagBody(2, {->
printHtmlPart(37)
// Groovy truth applies: a null or empty activity falls through to the alternative part.
if (activity) {
printHtmlPart(38)
// The JSON text is JavaScript-encoded so it can be embedded inside a script string literal.
expressionOut.print((activity as JSON).toString().encodeAsJavaScript())
printHtmlPart(39)
}
else {
printHtmlPart(40)
}
printHtmlPart(25)
if (sites) {
printHtmlPart(41)
expressionOut.print((sites as JSON).toString().encodeAsJavaScript())
printHtmlPart(39)
}
else {
printHtmlPart(42)
}
printHtmlPart(25)
if (themes) {
printHtmlPart(43)
expressionOut.print((themes as JSON).toString().encodeAsJavaScript())
printHtmlPart(39)
}
else {
printHtmlPart(44)
}
printHtmlPart(45)
// params.android is a request string, so any non-empty value, even "false", counts as true.
if(params.android){
printHtmlPart(46)
}
printHtmlPart(47)
if(params.android){
printHtmlPart(48)
}
printHtmlPart(49)
})
invokeTag('script','asset',495,['type':("text/javascript")],2)
printHtmlPart(50)
})
invokeTag('captureBody','sitemesh',495,[:],1)
printHtmlPart(51)
}
public static final Map JSP_TAGS = new HashMap()
protected void init() {
this.jspTags = JSP_TAGS
}
public static final String CONTENT_TYPE = 'text/html;charset=UTF-8'
public static final long LAST_MODIFIED = 1589415118000L
/**
 * All codecs are 'none', so expressions are printed unencoded, which is why the page calls
 * encodeAsHTML and encodeAsJavaScript explicitly.
 */
public static final String EXPRESSION_CODEC = 'none'
public static final String STATIC_CODEC = 'none'
public static final String OUT_CODEC = 'none'
public static final String TAGLIB_CODEC = 'none'
}
