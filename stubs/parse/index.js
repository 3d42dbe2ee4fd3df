// A real Parse Server (npm) on PostgreSQL, serving the app at http://127.0.0.1:1337/parse with
// the stand-in cloud functions of cloud/main.js. Started by ./start.
const path = require('path');
const { ParseServer } = require('parse-server');
const config = require('./config');

ParseServer.startApp({
  ...config,
  host: '127.0.0.1',
  mountPath: '/parse',
  serverURL: `http://127.0.0.1:${config.port}/parse`,
  cloud: path.join(__dirname, 'cloud', 'main.js'),
  allowClientClassCreation: false,
}).catch(() => process.exit(1));
